/*
 * Menu command that can always run. When executed, it shows the drawing plugin's open dialog,
 * filtered by that plugin's IO helper file filter. It then calls drawing() on the GUI and looks up
 * the view of the current editor's drawing.
 */
package de.elririo.agent.modeller.diagram.view;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.Command;

import de.elririo.gui.GuiPlugin;

/**
 * Simple Class to enable Opening by the Class Palette
 *
 *
 */
public class OpenDrawingCommand extends Command {

    public OpenDrawingCommand() {
        // The string passed to super is the command's display name.
        super("Open KBE-Modeller_Drawing...");
    }

    /**
     * @see CH.ifa.draw.util.Command#isExecutable()
     */
    public final boolean isExecutable () {
        return true;
    }

    /**
     * @see CH.ifa.draw.util.Command#execute()
     */
    public final void execute () {
        DrawPlugin.getGui().promptOpen
            (DrawPlugin.getCurrent().getIOHelper().getFileFilter());
        GuiPlugin.getCurrent().getGui().drawing();
        GuiPlugin starter = GuiPlugin.getCurrent();
        DrawingEditor editor = starter.getDrawingEditor();
        // The cast requires the view of the current drawing to be a StandardDrawingView.
        StandardDrawingView view = (StandardDrawingView)starter.getView(editor.drawing());

    }
}

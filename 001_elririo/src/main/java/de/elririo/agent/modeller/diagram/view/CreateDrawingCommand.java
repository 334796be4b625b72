/*
 * Command that creates a new MASDiagramDrawing named "untitled" and opens it through the current
 * GuiPlugin's GUI. The parameterless execute only opens the drawing. The overload also registers
 * the opened drawing as a mouse listener on the editor's current view and gives it a
 * DiagramModell.
 */
package de.elririo.agent.modeller.diagram.view;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.Command;

import de.elririo.agent.modeller.diagram.DiagramModell;
import de.elririo.gui.GuiPlugin;

/**
 * An action creates a new drawing an add this drawing to the
 * DrawingEditor
 */
public class CreateDrawingCommand extends Command {

    public CreateDrawingCommand() {
        super("create KBE Drawing");
    }

    @Override
    public void execute() {
        Drawing drawing;
        // creating a drawing
        drawing = new MASDiagramDrawing();
        drawing.setName("untitled");
        GuiPlugin starter = GuiPlugin.getCurrent();
        // openDrawing returns a drawing that replaces the local reference, so the following code
        // works on that returned object.
        drawing = starter.getGui().openDrawing(drawing);
        DrawingEditor editor = starter.getDrawingEditor();
        StandardDrawingView view = (StandardDrawingView) starter.getView(editor.drawing());
    }
    
    //Execute with given DiagramModell
    public void execute(DiagramModell modell) {
        Drawing drawing;
        // creating a drawing
        drawing = new MASDiagramDrawing();
        drawing.setName("untitled");
        drawing = GuiPlugin.getCurrent().getGui().openDrawing(drawing);

        GuiPlugin starter = GuiPlugin.getCurrent();
        DrawingEditor editor = starter.getDrawingEditor();
        // Looks up the view of the editor's current drawing, which is taken to be the one just
        // opened. The cast requires that view to be a StandardDrawingView.
        StandardDrawingView view = (StandardDrawingView) starter.getView(editor
                .drawing());
        // Both casts require openDrawing to have returned a MASDiagramDrawing.
        view.addMouseListener((MASDiagramDrawing) drawing);
        ((MASDiagramDrawing) drawing).setDiagramModell(modell);
    }
}

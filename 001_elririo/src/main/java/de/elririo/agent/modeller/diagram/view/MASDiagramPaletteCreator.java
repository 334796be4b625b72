package de.elririo.agent.modeller.diagram.view;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.util.Palette;

import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.configuration.RelationDescription;
import de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection;
import de.elririo.agent.modeller.diagram.view.tools.ClassCreationTool;
import de.elririo.agent.modeller.diagram.view.tools.LineConnectionTool;
import de.elririo.gui.GuiPlugin;
import de.elririo.gui.PaletteHolder;

import java.awt.event.MouseEvent;

import org.apache.log4j.Logger;

/**
 * This singleton class provides functionality to add the
 * KBEModeller palette to the Renew Gui. Renew is controlled through the
 * gui.GuiPlugin class.
 */
public class MASDiagramPaletteCreator {

    /**
     * The class logger.
     */
    public static Logger logger = Logger.getLogger(MASDiagramPaletteCreator.class);

    /**
     * The only MASDiagramPaletteCreator instance.
     */
    private static MASDiagramPaletteCreator creator = null;

    /**
     * The KBEModeller palette
     */
    private Palette _palette;

    /**
     * flag that indicates if the palette was already loaded.
     */
    private static boolean _loaded = false;

    PaletteHolder paletteHolder = null;

    /**
     * Static access method
     * @return The MASDiagramPaletteCreator instance.
     */
    public static MASDiagramPaletteCreator getInstance () {
        // Created lazily on the first call; every later call returns the same instance.
        if (creator == null)
            creator = new MASDiagramPaletteCreator();
        return creator;
    }

    /**
     * Private constructor of the singleton.
     */
    private MASDiagramPaletteCreator() {

    }


    /**
     * Creates the KBEModeller palette and adds it to the Renew GUI.
     * A previously created palette is removed first.
     *
     * @param editor The editor the tools are created for; if null, the
     *               current drawing editor is used.
     */

    public void create(DrawingEditor editor) {
        // Removes the palette from an earlier call, so that calling create again replaces the
        // palette instead of adding a second one.
        if (paletteHolder != null) {
            paletteHolder.removePalette(_palette);
        }

        GuiPlugin starter = GuiPlugin.getCurrent();
        // At this point any earlier palette is already removed, so without a GUI the modeller ends
        // up with no palette at all.
        if (starter == null) {
            logger.info("Could not find the current Gui.\n" +
                        "The palette will not be loading");
            return;
        }
        paletteHolder = starter.getPaletteHolder();

        _palette = new Palette(starter.getGuiFrame(), "KBE-Palette");

        final String IMAGES = "/de/elririo/roundtripEngineering/images/";

        // Load classetype buttons.
        if (editor == null) {
            editor = starter.getDrawingEditor();
        }

        try {
            String[] classifiers = ModellerConfiguration.getInstance().getModellerClassesClassifiers();

            RelationDescription[] descriptions = ModellerConfiguration.getInstance().getRelationDescriptions();

            for (int i = 0; i < classifiers.length; i++) {
                // Each classifier from the configuration gets one creation tool. Mouse drags are
                // ignored while the tool is active.
                Tool tool = new ClassCreationTool(editor, classifiers[i]) {
                        public void mouseDrag(MouseEvent e, int x, int y) {
                            //Do nothing to avoid mouse drag
                        }
                    };

                // Only "AgentRole" and "Interface" have their own icon name, for example
                // "AgentRole" gives "/de/elririo/agent/modeller/diagram/view/role". Any other
                // classifier gets the bare directory path.
                String iconPath = "";
                if (classifiers[i].equals("AgentRole")) {
                    iconPath = "role";
                }
                if (classifiers[i].equals("Interface")) {
                    iconPath = "interf";
                }

                _palette.add(paletteHolder.createToolButton("/de/elririo/agent/modeller/diagram/view/" + iconPath,
                                                            "New " + classifiers[i], tool));
            }

            // The drawing class of each description needs a public no-argument constructor and
            // must be a RelationLineConnection, or the cast fails. Its icon path and the
            // description's name label the button.
            for (int i = 0; i < descriptions.length; i++) {
                RelationLineConnection connectionFigure =
                    (RelationLineConnection)descriptions[i].getDrawingClass().newInstance();
                Tool tool = new LineConnectionTool(editor, connectionFigure);
                _palette.add(paletteHolder.createToolButton(connectionFigure.getIconPath(), descriptions[i].getName(), tool));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Installed even when the loops failed part way.
        paletteHolder.addPalette(_palette);

    }

    /**
     * Takes the palette holder from the current GUI rather than the stored one. Without a GUI
     * nothing is removed.
     */
    public void remove() {
        GuiPlugin starter = GuiPlugin.getCurrent();
        if (starter == null) {
            return;
        }
        starter.getPaletteHolder().removePalette(_palette);
        _loaded = false;
    }
}

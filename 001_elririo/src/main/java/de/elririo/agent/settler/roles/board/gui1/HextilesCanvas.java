/*
 * Swing panel whose paintComponent hands all board drawing to BoardPresentation, and which also
 * marks tiles and moves the robber for a given Hextile. Each of these methods looks up the tile's
 * HextilePresentation in the presentation's map and builds a fresh one, not put into the map, when
 * none is found.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Hextile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Dies ist die Komponente, auf der das Spielfeld gezeichnet wird.
 */
public class HextilesCanvas extends JPanel {

    private final BoardPresentation presentation;

    public HextilesCanvas(BoardPresentation darstellung) {
        presentation = darstellung;
        setBorder(BorderFactory.createLineBorder(Color.black));
    }

    public void setSelection(Hextile h) {
        // falls es noch keine Darstellung gibt, wird eine erzeugt
        Graphics g = this.getGraphics();

        HextilePresentation wd = presentation._hextilesPresentation.get(h);
        if (wd == null) {
            wd = new HextilePresentation(h, this.presentation.presentationUtil);
        }

        wd.setMarking(g);

    }

    public void deselectSelection(Hextile h) {
        Graphics g = this.getGraphics();

        HextilePresentation wd = presentation._hextilesPresentation.get(h);
        if (wd == null) {
            wd = new HextilePresentation(h, this.presentation.presentationUtil);
        }

        wd.unsetMarking(g);

    }

    public void setRobber(Hextile h) {
        HextilePresentation hexp = presentation._hextilesPresentation.get(h);
        if (hexp == null) {
            hexp = new HextilePresentation(h, presentation.presentationUtil);
        }
        // The old chip bounds are taken before the chip is replaced; repainting their union with
        // the new bounds redraws both the old chip area and the new robber chip area.
        Rectangle r = hexp.getMarking().getBounds();
        hexp.setMarking(new RobberChipPresentation(hexp.getMarking()));
        r = r.union(hexp.getMarking().getBounds());
        this.repaint(r.x, r.y, r.width, r.height);
    }

    /**
     * Entfernt den R&auml;uber von dem {@link Hextile}.
     * 
     * @param h Das Hextile, von dem der R&auml;uber entfernt wird
     */
    public void removeRobber(Hextile h) {
        HextilePresentation wd = presentation._hextilesPresentation.get(h);
        if (wd == null) {
            wd = new HextilePresentation(h, this.presentation.presentationUtil);
        }

        Rectangle r = wd.getMarking().getBounds();
        // Wraps the current chip back into a plain ChipPresentation, removing the robber look.
        wd.setMarking(new ChipPresentation(wd.getMarking()));
        r = r.union(wd.getMarking().getBounds());
        this.repaint(r.x, r.y, r.width, r.height);

    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        presentation.draw(g);
    }

    /**
     * An overload, not an override: paints onto the given Graphics exactly as paintComponent does,
     * when called directly.
     */
    public void repaint(Graphics g) {
        super.paintComponent(g);
        presentation.draw(g);
    }

}

/*
 * Turns mouse activity over the hex-tile canvas into tile selection. Each event point is resolved
 * to the tile whose center lies closest. Hovering swaps a marking chip, supplied by the subclass,
 * onto that tile, and clicks go to subclass hooks. _actualHextile and _oldMarking carry the hover
 * state between calls, so the chip a tile showed before hovering can be put back when the cursor
 * moves on or leaves the canvas, which also unhooks this finder.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.roles.board.gui1.ChipPresentation;
import de.elririo.agent.settler.roles.board.gui1.HextilePresentation;
import de.elririo.agent.settler.roles.board.gui1.PresentationUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;

import javax.swing.JPanel;

public abstract class HextileFinder extends MouseAdapter implements MouseMotionListener {
    protected IslandWindow _islandWindow;
    protected PresentationUtil _representationUtil;
    protected HextilePresentation _actualHextile;
    protected ChipPresentation _oldMarking;

    public HextileFinder(IslandWindow islandWindow) {
        _islandWindow = islandWindow;
        _representationUtil = islandWindow.getPresentationUtil();
    }

    /**
     * Scans every tile presentation by Euclidean distance to its center. The strict comparison
     * keeps the first of equally near tiles, and an empty board yields null. Example: for point
     * (10,10), a center at (13,14) is at distance 5 and one at (10,20) at distance 10, so the
     * first wins.
     */
    protected HextilePresentation getNextHextile(Point p) {
        HextilePresentation nextHextile = null;
        double smallestDistance = Double.MAX_VALUE;
        Iterator<HextilePresentation> it = _islandWindow.getHexTilePresentationsAsIterator();
        HextilePresentation wd;
        while (it.hasNext()) {
            wd = it.next();
            double distance = p.distance(wd.getHextileCenter());
            if (smallestDistance > distance) {
                smallestDistance = distance;
                nextHextile = wd;
            }
        }
        return nextHextile;
    }

    public void mouseClicked(MouseEvent e) {
        HextilePresentation naechsteWabe;
        naechsteWabe = getNextHextile(e.getPoint());
        // This is an exact comparison, so only a right click with no other modifier reaches
        // hextileRightClicked; a right click with Shift held is handled as a normal click.
        if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
            hextileRightClicked(naechsteWabe, e);
        } else {
            hextileClicked(naechsteWabe);
        }
    }

    public void mouseDragged(MouseEvent mouseEvent) { }

    public void hextileRightClicked(HextilePresentation wabe, MouseEvent e) { }

    public void mouseExited(MouseEvent e) {
        reset();
    }

    public abstract void hextileClicked(HextilePresentation hextile);

    public void mouseMoved(MouseEvent e) {
        HextilePresentation nextHextile;
        nextHextile = getNextHextile(e.getPoint());
        // Acting only when the nearest tile changes limits repaints to tile crossings rather than
        // every pixel of movement.
        if (nextHextile != _actualHextile) {
            newNextHextile(nextHextile, _actualHextile);
            _actualHextile = nextHextile;
        }
    }

    protected void newNextHextile(HextilePresentation newHextile, HextilePresentation oldHextile) {
        // This must run before _oldMarking is overwritten, because it restores the previous tile
        // from that field.
        resetMarking(oldHextile);
        _oldMarking = newHextile.getMarking();
        ChipPresentation marking;
        marking = getMarking(newHextile);
        newHextile.setMarking(marking);
        Rectangle r = marking.getBounds();
        JPanel canvas = _islandWindow.getHextilesCanvas();
        canvas.repaint(r.x, r.y, r.width, r.height);
    }

    protected abstract ChipPresentation getMarking(HextilePresentation hextile);

    protected void reset() {
        resetMarking(_actualHextile);
        _oldMarking = null;
        _actualHextile = null;
        // Afterwards the finder gets no further events until it is registered on the canvas again.
        _islandWindow.getHextilesCanvas().removeMouseMotionListener(this);
        _islandWindow.getHextilesCanvas().removeMouseListener(this);
    }

    protected void resetMarking(HextilePresentation toDelete) {
        if (toDelete != null) {
            ChipPresentation markierung = toDelete.getMarking();

            Rectangle rec = markierung.getBounds();
            toDelete.setMarking(_oldMarking);
            Rectangle recAlt = null;
            if (_oldMarking != null) {
                recAlt = _oldMarking.getBounds();
            }

            if (recAlt != null) {
                rec = rec.union(recAlt);
            }
            JPanel canvas = _islandWindow.getHextilesCanvas();
            // Repaints the union of the removed and restored chip bounds, grown by one pixel on
            // each side; bounds (10,10,20,20) become (9,9,22,22).
            canvas.repaint(rec.x - 1, rec.y - 1, rec.width + 2, rec.height + 2);
        }
    }
}

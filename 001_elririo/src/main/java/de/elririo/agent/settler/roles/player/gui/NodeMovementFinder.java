package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.roles.board.gui1.NodePresentation;
import de.elririo.agent.settler.roles.board.gui1.Presentation;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Marks the node nearest the pointer while the mouse moves, and restores the previous construction
 * when the pointer moves on or leaves.
 */
public abstract class NodeMovementFinder extends NodeFinder implements MouseMotionListener {
    protected NodePresentation nextNode;
    private Presentation _oldConstruction;
    private Logger logger = Logger.getLogger(NodeMovementFinder.class);

    public NodeMovementFinder(IslandWindow islandWindow) {
        super(islandWindow);
    }

    public void mouseDragged(MouseEvent mouseEvent) {
    }

    public void mouseExited(MouseEvent e) {
        reset();
    }

    public void mouseMoved(MouseEvent e) {
        // The local variable shadows the field, so the field is always reached through this.
        NodePresentation nextNode = getNextNode(e.getPoint());
        if (nextNode != this.nextNode) {
            newNextNode(nextNode, this.nextNode);
            this.nextNode = nextNode;
        }
    }

    /**
     * nodeClicked sollte in diesen Klassen nicht definiert werden!
     * Diese setzen eine Marke auf den Punkt, wo man hinklickt,
     * führen aber nur eigentlich was aus, wenn sie "abgebrochen" weden, also
     * das Verlassen der Komponente ohne vorheriges Ausführen der Aktion.
     *
     * @see #reset
     */
    protected abstract void nodeClicked(NodePresentation node);

    /**
     * resetConstruction must come first, because it restores the old node from _oldConstruction
     * before that field is set for the new node.
     */
    protected void newNextNode(NodePresentation newNodePresentation, NodePresentation oldNodePresentation) {
        resetConstruction(oldNodePresentation);

        //_oldConstruction ist die Markierung, die vor der aktuellen Berührung auf dem Node lag
        _oldConstruction = newNodePresentation.getConstruction();

        //Markierung auf neue Node setzen
        Presentation marking = getMarking(newNodePresentation);
        newNodePresentation.setConstruction(marking);

        //neu zeichnen
        Rectangle r = marking.getBounds();
        JPanel canvas = _islandWindow.getHextilesCanvas();

        canvas.repaint(r.x, r.y, r.width, r.height);
    }

    protected abstract Presentation getMarking(NodePresentation node);

    /**
     * Restores the marked node, then detaches this finder from the canvas. After this, mouse moves
     * no longer mark nodes.
     */
    protected void reset() {
        resetConstruction(nextNode);
        _oldConstruction = null;
        nextNode = null;
        _islandWindow.getHextilesCanvas().removeMouseMotionListener(this);
        _islandWindow.getHextilesCanvas().removeMouseListener(this);
    }

    protected void resetConstruction(NodePresentation toDelete) {
        // Any exception while restoring is logged and not rethrown, so a mouse exit never fails
        // inside the event handler.
        try {
            if (toDelete != null) {
                Presentation construction = toDelete.getConstruction();

                // Markierung, die nun gelöscht wird
                Rectangle marking = construction.getBounds();

                //Markierung auf Node löschen
                toDelete.setConstruction(_oldConstruction);

                // alte Markierung
                Rectangle oldConstruction = null;
                if (_oldConstruction != null) {
                    oldConstruction = _oldConstruction.getBounds();
                }

                //neu zeichnen
                Rectangle recMerge;

                if (oldConstruction != null) {
                    recMerge = marking.union(oldConstruction);
                } else {
                    recMerge = marking;
                }
                JPanel canvas = _islandWindow.getHextilesCanvas();

                // Repaints the union of the removed and restored bounds, grown by one pixel on
                // each side.
                canvas.repaint(recMerge.x - 1, recMerge.y - 1, recMerge.width + 2, recMerge.height + 2);
            }
        } catch (Exception e) {
            logger.error(e);
        }
    }
}

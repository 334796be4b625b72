/*
 * Click handler that maps a click on the board to the nearest node and passes that node to the
 * subclass through nodeClicked.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.roles.board.gui1.NodePresentation;
import de.elririo.agent.settler.roles.board.gui1.PresentationUtil;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

public abstract class NodeFinder extends MouseAdapter {
    protected IslandWindow _islandWindow;
    protected PresentationUtil _representationUtil;

    public NodeFinder(IslandWindow islandWindow) {
        _islandWindow = islandWindow;
        _representationUtil = islandWindow.getPresentationUtil();
    }

    public void mouseClicked(MouseEvent e) {
        NodePresentation nextHexTile = getNextNode(e.getPoint());
        nodeClicked(nextHexTile);
    }

    /**
     * Template Method. Todo aktion nach Klick
     */
    protected abstract void nodeClicked(NodePresentation node);

    /**
     * Empty here; subclasses that keep hover state override it.
     */
    protected void reset() { }

    /**
     * Uses the same nearest-point search as for tiles, measured to each node's reference center.
     * Ties keep the earlier node, and no nodes yields null, which is then passed on to
     * nodeClicked.
     */
    protected NodePresentation getNextNode(Point p) {
        NodePresentation nextNode = null;
        double smallestDistance = Double.MAX_VALUE;
        Iterator<NodePresentation> it = _islandWindow.getNodePresentationAsIterator();
        while (it.hasNext()) {
            NodePresentation fd = it.next();
            double distance = p.distance(fd.getReferenceCenter());
            if (smallestDistance > distance) {
                smallestDistance = distance;
                nextNode = fd;
            }
        }
        return nextNode;
    }

}

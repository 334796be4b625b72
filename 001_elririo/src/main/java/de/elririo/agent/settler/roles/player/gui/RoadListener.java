/*
 * Turns one click on the hextile canvas into a request to build a road. actionPerformed registers
 * this object as a mouse listener, and the next click unregisters it, so each arming yields at
 * most one request. getNextConnection compares every pair of node presentations in the window and
 * returns the nearest edge as a Connection. mouseClicked wraps that Connection with a Road in a
 * BuildAction and passes it to the IGuiConnection; whether the road is allowed is not checked
 * here.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.roles.board.gui1.NodePresentation;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Clicking the triggering control arms mouse listening on the hextile canvas. A click then sends
 * a request to build a road on the edge nearest the pointer: the pair of neighbouring nodes whose
 * middle is closest to it.
 */
public class RoadListener extends MouseAdapter implements ActionListener {
    private IslandWindow _islandWindow;
    private IGuiConnection con;

    public RoadListener(IslandWindow islandWindow, IGuiConnection con) {
        _islandWindow = islandWindow;
        this.con = con;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        _islandWindow.getHextilesCanvas().addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Unregistering comes first, so any click disarms the listener. A click far from every
        // edge still picks the nearest edge; null is returned only when no two nodes lie within
        // the side limit.
        _islandWindow.getHextilesCanvas().removeMouseListener(this);
        Connection connection = getNextConnection(e.getPoint());
        if (connection != null) {
            BuildAction bA = new BuildAction();
            bA.setBuilding(new Road());
            bA.setLocation(connection);
            con.build(bA);
        }
    }

    /**
     * Neighbouring nodes lie one hextile side apart; nodes across a hextile lie further. Returns
     * the edge with the node of lower x (then y) first, or null without nodes.
     */
    protected Connection getNextConnection(Point p) {
        // The nodes are copied into a list so that pairs can be indexed; with j starting at i + 1,
        // each unordered pair is tested once.
        List<NodePresentation> nodes = new ArrayList<NodePresentation>();
        for (Iterator<NodePresentation> it = _islandWindow.getNodePresentationAsIterator(); it.hasNext();) {
            nodes.add(it.next());
        }
        // The side length on screen plus a 20% margin tolerates pixel rounding of the centres.
        // Example: side 40 at scale 1.5 gives 60, so the limit is 72; neighbours 60 apart pass,
        // while a pair about 104 apart fails.
        double side = _islandWindow.getPresentationUtil().hextileSide
                * _islandWindow.getPresentationUtil().scale * 1.2;
        Node n1 = null;
        Node n2 = null;
        // Starting at MAX_VALUE lets the first qualifying pair always win.
        double smallestDistance = Double.MAX_VALUE;
        for (int i = 0; i < nodes.size(); i++) {
            Point a = nodes.get(i).getReferenceCenter();
            for (int j = i + 1; j < nodes.size(); j++) {
                Point b = nodes.get(j).getReferenceCenter();
                if (a.distance(b) <= side) {
                    // The midpoint is taken in doubles so halving odd sums is exact: centres
                    // (10,0) and (13,4) give (11.5,2).
                    double distance = p.distance((a.x + b.x) / 2.0, (a.y + b.y) / 2.0);
                    // The comparison is strict, so on a tie the pair found first keeps its place.
                    if (distance < smallestDistance) {
                        smallestDistance = distance;
                        n1 = nodes.get(i).getNode();
                        n2 = nodes.get(j).getNode();
                    }
                }
            }
        }
        // n1 and n2 are always set together, so checking n1 alone is enough.
        if (n1 == null) {
            return null;
        }
        // The order is fixed so that one edge always yields the same Connection, whichever node
        // the iterator returned first. Example: (5,2) and (3,7) become (3,7),(5,2); (4,6) and
        // (4,1) become (4,1),(4,6).
        if (n2.getX() < n1.getX() || (n2.getX() == n1.getX() && n2.getY() < n1.getY())) {
            Node n = n1;
            n1 = n2;
            n2 = n;
        }
        // The Connection carries the nodes' board coordinates, not the pixel centres used for
        // picking.
        return new Connection(n1.getX(), n1.getY(), n2.getX(), n2.getY());
    }
}

/*
 * Geometry and harbor helpers for single hextiles. Corners are numbered 0 to 5; their nodes lie at
 * offsets (0,0), (0,+1), (+1,+1), (+1,0), (+1,-1) and (0,-1) from the hextile's coordinates.
 * hextileNearNode maps a node to that corner number, and getHarborNodesfromHextile uses the same
 * numbering to return the two nodes of a harbor edge.
 */
package de.elririo.agent.settler.roles.board.helper;

import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Topology;

import java.util.ArrayList;
import java.util.List;

public class HextileHelper {

    /**
     * Sentinel returned for a node that is not a corner; it lies outside the range 0 to 5.
     */
    public static int LOCATIONS_NOT_INCIDENT = -1;

    /*
     * liegt die Nachbarschaft zwischen Hextile und Node irgendwie?
     * wenn ja, an welcher Ecke (0 bis 5)?
     */
    public static int hextileNearNode(Hextile hextile, Node node) {
        int nodeX = node.getX();
        int nodeY = node.getY();

        int hextileX = hextile.getX();
        int hextileY = hextile.getY();

        // Example: for hextile (2,3), node (3,4) is corner 2, node (2,2) is corner 5, and node
        // (4,3) gives -1.
        if (hextileX + 1 == nodeX) {
            if (hextileY - 1 == nodeY) {
                return 4;
            } else if (hextileY == nodeY) {
                return 3;
            } else if (hextileY + 1 == nodeY) {

                return 2;
            }
        } else if (hextileX == nodeX) {
            if (hextileY - 1 == nodeY) {
                return 5;
            } else if (hextileY == nodeY) {
                return 0;
            } else if (hextileY + 1 == nodeY) {
                return 1;
            }
        }
        return LOCATIONS_NOT_INCIDENT;
    }

    /*
     * Resource mit Typ hextile.resource wird erzeugt
     */
    public static Resource getResourceForHextile(Hextile hextile) {
        // The Resource is built by name from the hextile's resource frame, so it is a separate
        // object from the hextile's own resource.
        return ResourceFactory.instance()
                .getResourceForResourceName(
                        hextile.getResource().getFrame());
    }

    /*
     * hat dieser Hextile einen Harbor?
     */
    public static boolean hasHarbor(Hextile hextile) {
        return null != hextile.getHarbor();

    }

    /*
     * die 2 Nodes auf dem Hextile (Harbor ist dort), wo der Harbor
     * genutzt sein kann.
     */
    public static List<Node> getHarborNodesfromHextile(Topology t,
            Hextile h) {
        int x = h.getX();
        int y = h.getY();
        List<Node> nodes = new ArrayList<>();
        if (h.getHarbor() != null) {
            // Harbor position p returns the nodes of corners p and p+1, with 5 wrapping to 0. No
            // harbor, or a position outside 0 to 5, returns an empty list.
            switch (h.getHarborPosition()) {
            case 0: {
                nodes.add(TopologyHelper.getNode(t, x, y));
                nodes.add(TopologyHelper.getNode(t, x, y + 1));
                break;
            }
            case 1: {
                nodes.add(TopologyHelper.getNode(t, x, y + 1));
                nodes.add(TopologyHelper.getNode(t, x + 1, y + 1));
                break;
            }
            case 2: {
                nodes.add(TopologyHelper.getNode(t, x + 1, y + 1));
                nodes.add(TopologyHelper.getNode(t, x + 1, y));
                break;
            }
            case 3: {
                nodes.add(TopologyHelper.getNode(t, x + 1, y));
                nodes.add(TopologyHelper.getNode(t, x + 1, y - 1));
                break;
            }
            case 4: {
                nodes.add(TopologyHelper.getNode(t, x, y - 1));
                nodes.add(TopologyHelper.getNode(t, x + 1, y - 1));
                break;
            }
            case 5: {
                nodes.add(TopologyHelper.getNode(t, x, y - 1));
                nodes.add(TopologyHelper.getNode(t, x, y));
                break;
            }
            }
        }

        return nodes;

    }

}

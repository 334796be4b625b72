/*
 * Filters an array of IsLocatedAt entries into lists, either by the kind of location (Node or
 * Connection) or by the kind of building placed there (Settlement or City). Each method returns a
 * new LinkedList in array order, which is empty for an empty array.
 */
package de.elririo.agent.settler.bdi.helper;

import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Settlement;

import java.util.LinkedList;
import java.util.List;

public class LocationHelper {

    public static List<Node> getNodes(IsLocatedAt[] locations){
        List<Node> nodes = new LinkedList<Node>();
        for (IsLocatedAt isLocatedAt : locations) {
            if (isLocatedAt.getLocation() instanceof Node) {
                nodes.add((Node) isLocatedAt.getLocation());
            }
        }
        return nodes;
    }
    
     public static List<Connection> getConnections(IsLocatedAt[] locations){
        List<Connection> nodes = new LinkedList<Connection>();
        for (IsLocatedAt isLocatedAt : locations) {
            if (isLocatedAt.getLocation() instanceof Connection) {
                nodes.add((Connection) isLocatedAt.getLocation());
            }
        }
        return nodes;
    }

    /**
     * Selects by building rather than by location, then casts the location to Node, so a
     * Settlement entry whose location is not a Node throws ClassCastException.
     */
    public static List<Node> getSettlements(IsLocatedAt[] locations){
        List<Node> nodes = new LinkedList<Node>();
        for (IsLocatedAt isLocatedAt : locations) {
            if (isLocatedAt.getBuilding() instanceof Settlement) {
                nodes.add((Node) isLocatedAt.getLocation());
            }
        }
        return nodes;
    }

    /**
     * Works like getSettlements with City in place of Settlement, and applies the same cast of the
     * location to Node.
     */
    public static List<Node> getCities(IsLocatedAt[] locations){
        List<Node> nodes = new LinkedList<Node>();
        for (IsLocatedAt isLocatedAt : locations) {
            if (isLocatedAt.getBuilding() instanceof City) {
                nodes.add((Node) isLocatedAt.getLocation());
            }
        }
        return nodes;
    }
}

package de.elririo.agent.settler.roles.board.helper;

import de.elririo.agent.settler.SettlerPlugin;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.LocationHelper;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Road;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class provides methods for determining the longest road in a
 * given DynamicStructure.
 *
 * Description of algorithm:
 * First we make a list of PlayerIds.
 * For each PlayerId there is a list of Connections (where the player's
 * road is located at) that the player owns.
 * Then each list is converted to a list of lists representing
 * connected components.
 * Then for each connected component the length of the longest
 * continuation is determined.
 * Where:
 * Continuation is a sequence of pairwise different adjacent
 * Connections, where neighboring Connections share an endpoint and
 * the shared endpoint is not blocked.
 * A shared endpoint is blocked if there is a Settlement or a City
 * belonging to a different player.
 * The maximum of the continuation lengths of a component is the
 * longest continuation for that component.
 * The maximum of the longest continuation lengths of all components of
 * a Player is the longest road value for that player.
 * If his value reaches a certain threshold and exceeds the value of
 * all other players then the player gets a special card "Longest Road".
 * It can be disputed by the same procedure.
 */
public class LongestRoadHelper {

    private static final Logger logger =
            Logger.getLogger(LongestRoadHelper.class);

    private List<PlayerId> players;

    private DynamicStructure dynamicStructure;

    /**
     * Constructor.
     * 
     * @param players
     *            List of Players to determine longest Road for.
     * @param dynamicStructure
     *            Actual DynamicStructure for analyzation.
     */
    public LongestRoadHelper(List<PlayerId> players,
            DynamicStructure dynamicStructure) {
        super();
        // The player list is copied, so later changes to the caller's list do not reach this
        // helper. The structure is kept as given and read when the owner is computed.
        this.players = new LinkedList<>(players);
        this.dynamicStructure = dynamicStructure;
        logger.debug(dynamicStructure);
    }

    /**
     * 
     * @param oldOwner
     *            current owner of "Longest Road" special card, or null
     *            for none
     * @param threshold
     *            int value for lower threshold of special card
     * @return PlayerId of new owner of "Longest Road" special card, or
     *         null for none
     */
    PlayerId getLongestRoadOwner(PlayerId oldOwner, int threshold) {
        Map<PlayerId, Integer> longestRoadLengthMap =
                new HashMap<>();

        for (PlayerId player : players) {
            // Each list from getRoads is fresh, so its emptying by getComponents affects nothing
            // else.
            List<IsLocatedAt> roads = getRoads(player);
            List<List<IsLocatedAt>> components = getComponents(roads);
            longestRoadLengthMap.put(player,
                    getLongestRoadLength(components));

        }
        return calculateLongestRoadOwner(longestRoadLengthMap,
                oldOwner, threshold);
    }

    /**
     * Standard version of getLongestRoadOwner using the threshold
     * from the property "longestroad.minimallength".
     * 
     * @param oldOwner
     * 
     *            see {@link LongestRoadHelper#getLongestRoadOwner(PlayerId, int)}
     *
     * @return see {@link LongestRoadHelper#getLongestRoadOwner(PlayerId, int)}
     */
    public PlayerId getLongestRoadOwner(PlayerId oldOwner) {
        // The threshold is read from the plugin property on every call.
        return getLongestRoadOwner(oldOwner, SettlerPlugin
                .getIntProperty("longestroad.minimallength"));
    }

    /**
     * Gets a list of IsLocatedAt-objects (containing a Road) for a
     * specific player.
     * @param player
     *            PlayerId of the player
     * @return a List (a LinkedList) of IsLocatedAt-objects
     */
    List<IsLocatedAt> getRoads(PlayerId player) {
        List<IsLocatedAt> roads = new LinkedList<>();
        // The whole structure is scanned once per player.
        for (Object o : dynamicStructure.getAllOccupiedLocations()) {
            if (o instanceof IsLocatedAt) {
                // Any other types of objects would cause an exception
                IsLocatedAt ila = (IsLocatedAt) o;
                if (ila.getBuilding() instanceof Road
                        && ila.getPlayer().equals(player)) {
                    roads.add(ila);
                }
            }
        }
        return roads;
    }

    /**
     * Checks whether two Connections at which two Roads are located at
     * are connected to each other
     * and "through" each other, that is that they are neighbors and
     * their common endpoint is not occupied by some other players
     * building.
     * 
     * @param road1
     *            first Road
     * @param road2
     *            second Road to check
     * @return true iff the two Roads are connected through each other.
     */
    private boolean roadsConnected(IsLocatedAt road1,
            IsLocatedAt road2) {
        if (!road1.getPlayer().equals(road2.getPlayer())) {
            return false;
        }
        if (!LocationHelper.adjacentConnections(
                (Connection) road1.getLocation(),
                (Connection) road2.getLocation())) {
            return false;
        }
        Location l =
                LocationHelper.commonNode((Connection) road1.getLocation(),
                        (Connection) road2.getLocation());
        IsLocatedAt building =
                DynamicStructureHelper.getIsLocatedAt(dynamicStructure, l);
        // A building of the same player on the shared node does not interrupt the road. Any other
        // player's building splits the component there.
        if (building != null && !building.getPlayer().equals(road1.getPlayer())) {
            // other's players building blocks road
            return false;
        }
        return true;
    }

    /**
     * Generate a set of edges connected to a given edge.
     * 
     * @param roads
     *            A set of the roads to be considered. This parameter is
     *            treated as if it were a call by reference parameter.
     *            If any roads are returned in the return value here
     *            will be removed from it.
     * @param startRoad
     * 
     * @return the set of those edges of roads connected to startRoad.
     */
    private List<IsLocatedAt> getOneComponent(List<IsLocatedAt> roads,
            IsLocatedAt startRoad) {
        List<IsLocatedAt> scc = new LinkedList<>();
        List<IsLocatedAt> frontier = new LinkedList<>();

        scc.add(startRoad);
        frontier.add(startRoad);
        // roads is consumed: every road put into a component is removed from the caller's list.
        roads.remove(startRoad);

        while (!frontier.isEmpty()) {
            IsLocatedAt current = frontier.get(0);
            List<IsLocatedAt> discoveredNodes = new LinkedList<>();
            for (IsLocatedAt ila : roads) {
                if (roadsConnected(current, ila)) {
                    discoveredNodes.add(ila);
                }
            }

            // Discovered roads leave roads before the next round, so none is added to scc or
            // frontier twice.
            roads.removeAll(discoveredNodes);
            scc.addAll(discoveredNodes);
            frontier.addAll(discoveredNodes);
            frontier.remove(current);
        }
        return scc;
    }

    /**
     * Determines the set of connected components of a list of Roads.
     * 
     * @param roads
     *            the list of roads
     * @return the set of connected components (a Set of Lists of
     *         IslocatedAt-objects)
     */
    List<List<IsLocatedAt>> getComponents(List<IsLocatedAt> roads) {
        List<List<IsLocatedAt>> sccs = new LinkedList<>();
        // Each getOneComponent call removes at least the start road, so the loop ends with roads
        // empty.
        while (!roads.isEmpty()) {
            IsLocatedAt current = roads.get(0);
            sccs.add(getOneComponent(roads, current));
        }
        return sccs;
    }

    /**
     * Finds all Nodes at a given collection of Roads
     * 
     * @param roads
     *            a list of roads
     * @return a set of Nodes that lie at one of the roads
     */
    private Set<Node> getNodes(List<IsLocatedAt> roads) {
        Set<Node> nodes = new HashSet<>();
        for (IsLocatedAt ila : roads) {
            Connection c = (Connection) ila.getLocation();
            // Fresh Node objects are built from the connection coordinates and serve only as start
            // points for getLongestContinuation.
            Node node1 = new Node();
            node1.setX(c.getN1x());
            node1.setY(c.getN1y());
            nodes.add(node1);
            Node node2 = new Node();
            node2.setX(c.getN2x());
            node2.setY(c.getN2y());
            nodes.add(node2);
        }
        return nodes;
    }

    /**
     * The actual job for determining the longest road for a player.
     * For each component all nodes are traversed and the maximum
     * length of the continuation maxima is returned.
     * 
     * @param roads
     *            all roads
     * @return longest (connected) path through all components
     */
    int getLongestRoadLength(List<List<IsLocatedAt>> roads) {
        int maxlength = 0;

        for (List<IsLocatedAt> component : roads) {
            // Every endpoint is tried as a start because the longest path may begin at any end of
            // the component. The cost grows exponentially with component size, since all paths are
            // explored. The result is 0 when the player has no roads.
            for (Node node : getNodes(component)) {
                int length =
                        getLongestContinuation(new LinkedList<>(), node, component);
                if (length > maxlength) {
                    maxlength = length;
                }
            }
        }
        return maxlength;
    }

    /**
     * Recursive helper method for determining the longest continuation
     * from the node end.
     * Essentially, longestContinuation(pred, end, remain) is defined
     * as follows:
     * 
     * if remain is empty then return pred.length
     * 
     * for every connection c in remain that touches end calculate:
     * longestContinuation(pred.append(c), otherNode(end, c), remain.exclude[c])
     * The maximum of these and pred.length is returned.
     * 
     * @param prefix
     *            the already visited connections
     * @param end
     *            the current end node
     * @param remaining
     *            the remaining unvisited connections
     * @return the length of the longest continuation
     */
    private int getLongestContinuation(List<IsLocatedAt> prefix,
            Node end, List<IsLocatedAt> remaining) {
        // Each branch works on its own copies of prefix and remaining, so sibling branches see
        // unchanged lists. A road is used at most once per path, but nodes may repeat. Example:
        // roads a-b, b-c, c-d give 3 when started at a and 2 when started at b.
        int maxlength = prefix.size();
        for (IsLocatedAt next : remaining) {
            if (LocationHelper.isNodeAtConnection(end,
                    (Connection) next.getLocation())
                    && (prefix.isEmpty() || roadsConnected(
                            prefix.get(prefix.size() - 1), next))) {
                List<IsLocatedAt> newprefix = new LinkedList<>(prefix);
                newprefix.add(next);

                Node newend = LocationHelper.otherNode(end,
                        (Connection) next.getLocation());

                List<IsLocatedAt> newremaining = new LinkedList<>(remaining);
                newremaining.remove(next);

                int length =
                        getLongestContinuation(newprefix, newend, newremaining);
                if (length > maxlength) {
                    maxlength = length;
                }
            }
        }
        return maxlength;
    }

    /**
     * Determines the owner of longest road, new or old.
     *  
     * @param longestRoadLengthMap
     * @param oldOwner
     *            The owner of longest road before the analyzation
     * @param threshold
     *            The length of the shortest road that achieves the
     *            longest road card.
     * @return The Player who possesses the LongestRoad - card or null
     *         if no one possesses it because either the maximum road
     *         length has not reached the threshold or there is a
     *         tie.
     * 
     */
    static PlayerId calculateLongestRoadOwner(
            Map<PlayerId, Integer> longestRoadLengthMap,
            PlayerId oldOwner, int threshold) {
        // Only players with the top length compete. A single top player wins. On a tie, the old
        // owner keeps the card if among them, otherwise nobody gets it. The result is null when
        // the top length is below threshold. Example: A=5, B=5, C=3, threshold 5: old owner B
        // gives B; old owner C gives null.
        int max = 0;
        PlayerId leader = null;

        for (PlayerId player : longestRoadLengthMap.keySet()) {
            int len = longestRoadLengthMap.get(player);
            if (len > max) {
                max = len;
                leader = player;
            } else if (len == max) {
                // Since max starts at 0, a player with length 0 can lead only as old owner. A
                // leader equal to oldOwner is never displaced by a tie.
                if (oldOwner == null || !oldOwner.equals(leader)) {
                    if (oldOwner != null && oldOwner.equals(player)) {
                        // if there is a tie then only the old owner
                        // of LongestRoad winds up as possible owner
                        leader = oldOwner;
                    } else {
                        // everyone who is not the old owner is
                        // eliminated
                        // as candidate of winner
                        leader = null;
                    }
                }
            }
        }
        if (leader != null && max >= threshold) {
            return leader;
        }
        return null;
    }

}

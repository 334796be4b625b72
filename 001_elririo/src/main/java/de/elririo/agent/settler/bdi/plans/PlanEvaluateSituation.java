/*
 * Recomputes the agent's goals and resource prices from the current board. It sets
 * wish_to_build_cities to the count of own settlements minus cities, and while that count is at
 * most 4 it picks the next settlement node and the own node or connection to connect it to. It
 * then decides between preferring a city or a settlement by comparing the resources missing for
 * each. It builds per-resource demand figures, subtracts what is owned, and adds bumps for
 * resources that are absent or not earned. Results are stored multiplied by 5 in the wish_*
 * beliefs, and each rounds_we_wish_* counter grows while its wish does not fall and is reset
 * otherwise; the build, drop and robber plans read these beliefs.
 */
package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.settler.bdi.NodeComparator;
import de.elririo.agent.settler.bdi.helper.AccountHelper;
import de.elririo.agent.settler.bdi.helper.BeliefbaseHelper;
import de.elririo.agent.settler.bdi.helper.LocationHelper;
import de.elririo.agent.settler.bdi.helper.MapHelper;
import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;

import jadex.runtime.Plan;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PlanEvaluateSituation extends Plan
{
    private static final long serialVersionUID = 4435848327557028101L;

    public void body()
    {
        // CALCULATE YOUR RESOURCE PREFERENCES
        // the wish_* variables are estimates for the "price" of these resources.
        // if the estimate is higher, then this means we want this resource more.
        // they also determine the next settlement node and whether a city or a
        // settlement is preferred.
        int wish_brick = 0;
        int wish_grain = 0;
        int wish_wood = 0;
        int wish_wool = 0;
        int wish_ore = 0;

        IsLocatedAt[] myislocatedat = (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("myislocatedat").getFacts();
        IsLocatedAt[] islocatedat = (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("islocatedat").getFacts();
        Topology topology = (Topology) getBeliefbase().getBelief("topology").getFact();

        // For example, 4 settlements and 1 city give 3.
        int want_to_build_cities = LocationHelper.getSettlements(myislocatedat).size() - LocationHelper.getCities(myislocatedat).size();
        getBeliefbase().getBelief("wish_to_build_cities").setFact(new Integer(want_to_build_cities));

        // From 5 upward no new settlement node is chosen and only city demand is added. In that
        // case next_settlement_node and connect_new_settlement_to keep their earlier values.
        if (want_to_build_cities <= 4)
        {
            // CALCULATE NEXT POSSIBLE NODE
            Object[] nodes_arr = topology.getAllNodes().toArray();
            // Copied into a List of Node so the map helper and the sort can work on it.
            List<Node> nodes = new LinkedList<Node>();
            for (Object object : nodes_arr)
            {
                nodes.add((Node) object);
            }

            // step 1: destroy nodes that are near existing nodes
            nodes = MapHelper.destroyNodesTooClose(nodes, islocatedat, 2);

            // step 2: sort the nodes
            NodeComparator nc = new NodeComparator(getExternalAccess());
            Collections.sort(nodes, nc); // sorts ascending

            // step 3: filter out the top 10 values.
            nodes = nodes.subList(0, Math.min(10, nodes.size()));

            // step 4: for every node find its distance to the closest location that is MINE
            // then calculate the value of a node by:
            //     distance - resource_pips - weight depending on the node's rank
            // the node with the lowest value becomes the next settlement node.
            int ctr = 0;
            // best indexes into the trimmed list, and bestvalue starts at 1000 so the first scored
            // pair is normally taken. If the agent owns no node or connection, best stays 0,
            // existingLocation stays null and bestdistance stays 0.
            int best = 0;
            int bestvalue = 1000;
            int bestdistance = 0;
            int distance = 0;
            Location existingLocation = null;
            // create lists for the settlements
            List<Node> existingNodes = LocationHelper.getNodes(myislocatedat);
            List<Connection> existingConnections = LocationHelper.getConnections(myislocatedat);

            Iterator iterator = nodes.iterator();
            while (iterator.hasNext()) {
                Object nextPossibleObject = iterator.next();
                Node nextPossibleNode = (Node) nextPossibleObject;
                // find distance to connection
                for (Connection existingConnection : existingConnections) {
                    // Distance runs from each own connection; getRealDistance also receives all
                    // placements and our own.
                    distance = MapHelper.getRealDistance(nextPossibleNode, existingConnection, myislocatedat, islocatedat);
                    // The rank bonus uses integer division. With 10 candidates, ctr 0 gives 10/10
                    // = 1 and a bonus of 2, while ctr 1 to 9 give 0, so only the top-sorted node
                    // gets it. The strict test keeps the earlier pair on ties.
                    if (distance - NodeComparator.getNodeAmountOfResources(nextPossibleNode) - (int) Math.ceil((2 * ((nodes.size() - ctr) / nodes.size()))) < bestvalue)
                    {
                        best = ctr;
                        bestdistance = distance;
                        existingLocation = existingConnection;
                        bestvalue = (bestdistance - NodeComparator.getNodeAmountOfResources(nextPossibleNode) - (int) Math.ceil((2 * ((nodes.size() - ctr) / nodes.size()))));
                    }
                }
                // find distance to node
                for (Node existingNode : existingNodes) {
                    // Own nodes are scored the same way, so the anchor may be a node or a
                    // connection, and the build plan handles both.
                    distance = MapHelper.getRealDistance(nextPossibleNode, existingNode, myislocatedat, islocatedat);
                    if (distance - NodeComparator.getNodeAmountOfResources(nextPossibleNode) - (int) Math.ceil((2 * ((nodes.size() - ctr) / nodes.size()))) < bestvalue)
                    {
                        best = ctr;
                        bestdistance = distance;
                        existingLocation = existingNode;
                        bestvalue = (bestdistance - NodeComparator.getNodeAmountOfResources(nextPossibleNode) - (int) Math.ceil((2 * ((nodes.size() - ctr) / nodes.size()))));
                    }
                }
                ctr++;
            }

            // if no candidate is left after filtering, the next settlement node is null.
            getBeliefbase().getBelief("next_settlement_node").setFact(nodes.isEmpty() ? null : nodes.get(best));
            // Stays null when no own location was scored.
            getBeliefbase().getBelief("connect_new_settlement_to").setFact(existingLocation);

            // prefer a city if it lacks fewer resources than the next settlement (including its roads)
            if (want_to_build_cities > 0 && (Math.max(0, 3 - AccountHelper.getOreCount(getExternalAccess())) + Math.max(0, 2 - AccountHelper.getGrainCount(getExternalAccess())) <
                    (Math.max(0, 1 + bestdistance - AccountHelper.getBrickCount(getExternalAccess())) + Math.max(0, 1 - AccountHelper.getGrainCount(getExternalAccess())) + Math.max(0, 1 + bestdistance - AccountHelper.getWoodCount(getExternalAccess())) + Math.max(0, 1 - AccountHelper.getWoolCount(getExternalAccess())))))
            {
                // Reached when the resources missing for a city (3 ore, 2 grain) are fewer than
                // those missing for a settlement plus bestdistance roads. With ore 1 and grain 2 a
                // city lacks 2; with bestdistance 2, brick 1, grain 2, wood 0 and wool 1 a
                // settlement lacks 2+0+3+0 = 5, so the city wins. Demand scales with half the open
                // settlements rounded up: 3 gives ceil(1.5) = 2, so ore +6 and grain +4.
                wish_ore = wish_ore + (int) (3 * Math.ceil((double) want_to_build_cities / 2));
                wish_grain = wish_grain + (int) (2 * Math.ceil((double) want_to_build_cities / 2));
                wish_brick++;
                wish_wood++;
                getBeliefbase().getBelief("preference").setFact("prefer city");
            }
            else if (want_to_build_cities < 5)
            {
                // Inside the at-most-4 branch this condition holds, so a settlement is preferred
                // whenever the city test fails. Brick and wood include one unit per road segment,
                // so bestdistance 2 adds 3 to each.
                wish_brick = wish_brick + 1 + bestdistance;
                wish_grain++;
                wish_wood = wish_wood + 1 + bestdistance;
                wish_wool++;
                getBeliefbase().getBelief("preference").setFact("prefer settlement");
            }
        }
        else
        {
            // With 5 or more open settlements the city demand is added without comparison. For
            // example, 5 gives ceil(2.5) = 3, so ore +9 and grain +6.
            wish_ore = wish_ore + (int) (3 * Math.ceil((double) want_to_build_cities / 2));
            wish_grain = wish_grain + (int) (2 * Math.ceil((double) want_to_build_cities / 2));
            wish_brick++;
            wish_wood++;
            getBeliefbase().getBelief("preference").setFact("prefer city");
        }

        // base demand per resource
        wish_brick = wish_brick + 2;
        wish_grain = wish_grain + 3;
        wish_wood = wish_wood + 2;
        wish_wool = wish_wool + 1;
        wish_ore = wish_ore + 3;

        // extract already owned resources
        wish_grain -= AccountHelper.getGrainCount(getExternalAccess());
        // Example with a settlement preferred, bestdistance 1 and 1 brick owned: 1+1 plus base 2,
        // minus 1, gives 3, later stored as 15.
        wish_brick -= AccountHelper.getBrickCount(getExternalAccess());
        wish_ore -= AccountHelper.getOreCount(getExternalAccess());
        wish_wood -= AccountHelper.getWoodCount(getExternalAccess());
        wish_wool -= AccountHelper.getWoolCount(getExternalAccess());

        // if we still need a resource and own none of it, want it a bit more
        if (wish_brick > 0 && AccountHelper.getBrickCount(getExternalAccess()) == 0) wish_brick++;
        if (wish_grain > 0 && AccountHelper.getGrainCount(getExternalAccess()) == 0) wish_grain++;
        if (wish_ore > 0 && AccountHelper.getOreCount(getExternalAccess()) == 0) wish_ore++;
        if (wish_wood > 0 && AccountHelper.getWoodCount(getExternalAccess()) == 0) wish_wood++;
        if (wish_wool > 0 && AccountHelper.getWoolCount(getExternalAccess()) == 0) wish_wool++;

        // if we earn not any of a resource, make it more we want it.
        NodeComparator nc = new NodeComparator(getExternalAccess());
        wish_brick = wish_brick + (nc.getResourceEarn(Brick.class) == 0 ? 1 : 0);
        wish_ore = wish_ore + (nc.getResourceEarn(Ore.class) == 0 ? 1 : 0);
        wish_wool = wish_wool + (nc.getResourceEarn(Wool.class) == 0 ? 1 : 0);
        wish_wood = wish_wood + (nc.getResourceEarn(Wood.class) == 0 ? 1 : 0);
        wish_grain = wish_grain + (nc.getResourceEarn(Grain.class) == 0 ? 1 : 0);

        // The stored wish beliefs still hold the previous evaluation's values, already multiplied
        // by 5, so each test below asks whether the new wish did not fall. Old 15 and new 3 × 5 =
        // 15 increments rounds_we_wish_brick, while new 2 × 5 = 10 resets it to 0. These
        // comparisons must run before the values are overwritten below.
        BeliefbaseHelper bbh = (BeliefbaseHelper) getBeliefbase().getBelief("beliefbasehelper").getFact();

        // set values
        if ((Integer) getBeliefbase().getBelief("wish_brick").getFact() <= wish_brick * 5)
            bbh.increaseValue("rounds_we_wish_brick");
        else
            getBeliefbase().getBelief("rounds_we_wish_brick").setFact(new Integer(0));
        if ((Integer) getBeliefbase().getBelief("wish_ore").getFact() <= wish_ore * 5)
            bbh.increaseValue("rounds_we_wish_ore");
        else
            getBeliefbase().getBelief("rounds_we_wish_ore").setFact(new Integer(0));
        if ((Integer) getBeliefbase().getBelief("wish_wood").getFact() <= wish_wood * 5)
            bbh.increaseValue("rounds_we_wish_wood");
        else
            getBeliefbase().getBelief("rounds_we_wish_wood").setFact(new Integer(0));
        if ((Integer) getBeliefbase().getBelief("wish_wool").getFact() <= wish_wool * 5)
            bbh.increaseValue("rounds_we_wish_wool");
        else
            getBeliefbase().getBelief("rounds_we_wish_wool").setFact(new Integer(0));
        if ((Integer) getBeliefbase().getBelief("wish_grain").getFact() <= wish_grain * 5)
            bbh.increaseValue("rounds_we_wish_grain");
        else
            getBeliefbase().getBelief("rounds_we_wish_grain").setFact(new Integer(0));

        // Stored multiplied by 5 as prices for the other plans. A resource already covered by
        // holdings can end up at zero or below.
        getBeliefbase().getBelief("wish_brick").setFact(new Integer(wish_brick * 5));
        getBeliefbase().getBelief("wish_grain").setFact(new Integer(wish_grain * 5));
        getBeliefbase().getBelief("wish_ore").setFact(new Integer(wish_ore * 5));
        getBeliefbase().getBelief("wish_wood").setFact(new Integer(wish_wood * 5));
        getBeliefbase().getBelief("wish_wool").setFact(new Integer(wish_wool * 5));
    }
}

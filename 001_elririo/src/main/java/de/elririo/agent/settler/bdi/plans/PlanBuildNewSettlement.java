/*
 * Drives the agent toward its next settlement. While the previous pass built something and the
 * wish_to_build_cities belief stays below 5, each pass either lays one road segment from the
 * current anchor location toward next_settlement_node or, once that node is reached, places the
 * settlement there. Every build goes through the RMI connection. The plan then blocks on a
 * build_success message and on update_islocatedat_count rising, and finally runs the
 * evaluate_situation subgoal, which recomputes the target node, the anchor and the wish values
 * read on the next pass. The loop ends as soon as a pass builds nothing, for example for lack of
 * brick and wood.
 */
package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.settler.bdi.helper.AccountHelper;
import de.elririo.agent.settler.bdi.helper.MapHelper;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;

import jadex.runtime.Plan;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class PlanBuildNewSettlement extends Plan
{
    private Logger logger = Logger.getLogger(PlanBuildNewSettlement.class);

    private static final long serialVersionUID = -3910232944105879508L;

    public void body()
    {
        // Starts true so the first pass runs. Each pass resets it and only a submitted build sets
        // it again, so a pass without a build ends the plan.
        boolean built = true;
        // while something was built (and build_cities < 5):
        // 	- > build a road towards the next settlement node if enough material
        // 	- > build the settlement once it is reached and enough material

        while (built
                && ((Integer) getBeliefbase().getBelief("wish_to_build_cities").getFact())
                        .intValue() < 5)
        {
            built = false;

            // Beliefs are read anew on every pass because the evaluate_situation subgoal at the
            // end of a build replaces next_settlement_node and connect_new_settlement_to.
            RmiGuiConnection rmi = (RmiGuiConnection) getBeliefbase()
                    .getBelief("rmi").getFact();
            Node nextSettlement = (Node) getBeliefbase().getBelief("next_settlement_node")
                    .getFact();
            Location connectSettlementTo = (Location) getBeliefbase()
                    .getBelief("connect_new_settlement_to").getFact();
            IsLocatedAt[] myislocatedat = (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase()
                    .getBeliefSet("myislocatedat").getFacts();
            IsLocatedAt[] islocatedat = (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase()
                    .getBeliefSet("islocatedat").getFacts();

            // A positive distance means the target node is not reached yet. The settlement branch
            // below needs a distance of exactly 0 on the same local values, so at most one of the
            // two branches runs per pass.
            if (enoughToBuildARoad()
                    && MapHelper.getDistance(connectSettlementTo, nextSettlement) > 0)
            {
                // connectSettlementTo is either a node or a connection, we need a node
                Node fromNode;
                if (connectSettlementTo instanceof Node)
                    fromNode = (Node) connectSettlementTo;
                else
                {
                    // Roads are planned from the endpoint of the anchor connection that is nearer
                    // the target, and N2 is used on a tie. For example, N1 at distance 3 and N2 at
                    // distance 4 gives N1.
                    if (MapHelper
                            .getDistance(((Connection) connectSettlementTo).getN1x(),
                                    ((Connection) connectSettlementTo).getN1y(),
                                    nextSettlement.getX(), nextSettlement.getY()) < MapHelper
                                            .getDistance(((Connection) connectSettlementTo).getN2x(),
                                                    ((Connection) connectSettlementTo).getN2y(),
                                                    nextSettlement.getX(), nextSettlement.getY()))
                    {
                        fromNode = new Node();
                        fromNode.setX(((Connection) connectSettlementTo).getN1x());
                        fromNode.setY(((Connection) connectSettlementTo).getN1y());
                    }
                    else
                    {
                        fromNode = new Node();
                        fromNode.setX(((Connection) connectSettlementTo).getN2x());
                        fromNode.setY(((Connection) connectSettlementTo).getN2y());
                    }

                }

                // find list of roads !AND! shortest paths
                List<List<Connection>> roads = new LinkedList<List<Connection>>();

                // wrongCounter is passed to findShortestPaths on each retry, so up to six searches
                // (values 0 to 5) are tried until filterRoads, given all placements and our own,
                // leaves at least one path.
                int wrongCounter = 0;
                while (roads.size() == 0 && wrongCounter < 6)
                {
                    roads = MapHelper.findShortestPaths(fromNode, nextSettlement,
                            wrongCounter);
                    roads = MapHelper.filterRoads(roads, islocatedat, myislocatedat);
                    wrongCounter++;
                }
                // build shortest road
                if (roads.size() > 0)
                {
                    BuildAction baroad = new BuildAction();
                    baroad.setBuilding(new Road());
                    // Only the first connection of the first remaining path is built. The rest of
                    // the path is planned again on later passes, after re-evaluation.
                    baroad.setLocation(roads.get(0).get(0));

                    logger.info("Building a road @ " + baroad);
                    logger.info("Building a road, because I want to have a settlement @ "
                            + nextSettlement);

                    int new_update_islocatedat_count = 0;
                    // Counter snapshot taken before the build, so the wait below can tell when a
                    // newer IsLocatedAt update has arrived.
                    int old_update_islocatedat_count = (Integer) getBeliefbase()
                            .getBelief("update_islocatedat_count").getFact();

                    rmi.build(baroad);

                    built = true;

                    waitForMessageEvent("build_success");

                    // new starts at 0, so for a non-negative snapshot the loop polls every 500 ms
                    // until the counter exceeds the snapshot; snapshot 7 waits until it reads 8 or
                    // more. Without this wait the re-evaluation would see beliefs that lack the
                    // new road.
                    while (old_update_islocatedat_count >= new_update_islocatedat_count)
                    {
                        new_update_islocatedat_count = (Integer) getBeliefbase()
                                .getBelief("update_islocatedat_count").getFact();
                        logger.info("Waiting for IsLocatedAtUpdate...");
                        waitFor(500);
                    }

                    // re-evaluate the situation
                    logger.info("Dispatching 'evaluate_situation'.");
                    // Waiting for the subgoal ensures next_settlement_node,
                    // connect_new_settlement_to and wish_to_build_cities are updated before the
                    // loop condition and the next pass read them.
                    dispatchSubgoalAndWait(getGoalbase().createGoal("evaluate_situation"));
                }
                else
                    logger.info("SEVERE: [PlanBuildNewSettlements] no roads left");
            }
            // A distance of 0 means the anchor already is the target node, so the settlement goes
            // directly onto nextSettlement.
            if (nextSettlement != null && enoughToBuildASettlement()
                    && MapHelper.getDistance(connectSettlementTo, nextSettlement) == 0)
            {
                // build settlement
                BuildAction basettlement = new BuildAction();
                basettlement.setBuilding(new Settlement());
                basettlement.setLocation(nextSettlement);

                logger.info("Building a settlement @ " + basettlement);

                int new_update_islocatedat_count = 0;
                // Same wait protocol as for the road: snapshot, build, await build_success, then
                // poll until the update counter grows.
                int old_update_islocatedat_count = (Integer) getBeliefbase()
                        .getBelief("update_islocatedat_count").getFact();

                rmi.build(basettlement);

                built = true;

                waitForMessageEvent("build_success");

                while (old_update_islocatedat_count >= new_update_islocatedat_count)
                {
                    new_update_islocatedat_count = (Integer) getBeliefbase()
                            .getBelief("update_islocatedat_count").getFact();
                    logger.info("Waiting for IsLocatedAtUpdate...");
                    waitFor(500);
                }

                // re-evaluate the situation
                logger.info("Dispatching 'evaluate_situation'.");
                dispatchSubgoalAndWait(getGoalbase().createGoal("evaluate_situation"));
            }
        }
    }

    /**
     * Counts are read through AccountHelper at call time, so each pass sees the account as it is
     * then.
     */
    private boolean enoughToBuildARoad()
    {
        // 1 brick - 1 wood
        return (AccountHelper.getBrickCount(getExternalAccess()) >= 1
                && AccountHelper.getWoodCount(getExternalAccess()) >= 1);

    }

    /**
     * Only consulted when the anchor is the target node; all four counts are read fresh on each
     * call.
     */
    private boolean enoughToBuildASettlement()
    {
        // 1 brick - 1 wood - 1 wool - 1 grain
        return (AccountHelper.getBrickCount(getExternalAccess()) >= 1
                && AccountHelper.getWoodCount(getExternalAccess()) >= 1
                && AccountHelper.getWoolCount(getExternalAccess()) >= 1
                && AccountHelper.getGrainCount(getExternalAccess()) >= 1);
    }
}

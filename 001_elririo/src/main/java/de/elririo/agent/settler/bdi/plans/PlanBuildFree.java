/*
 * Builds a free settlement during the initial build phase and queues a road to follow it. Topology
 * nodes are ranked by NodeComparator, nodes taken or too close to placements are dropped, and the
 * top remaining node gets the settlement. The road lies on a shortest path towards the runner-up
 * in the first round, or towards one of the agent's own nodes later. MsgBuildSuccess sends the
 * queued road after the settlement succeeds and then ends the turn.
 */
package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.settler.bdi.NodeComparator;
import de.elririo.agent.settler.bdi.helper.BeliefbaseHelper;
import de.elririo.agent.settler.bdi.helper.LocationHelper;
import de.elririo.agent.settler.bdi.helper.MapHelper;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;

import jadex.runtime.Plan;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This Plan builds for free (at the begin)
 * 
 */
public class PlanBuildFree 
      extends Plan {
  private Logger logger = Logger.getLogger(PlanBuildFree.class);

  private static final long serialVersionUID = 2324297044264118404L;


  public void body() {
    logger.info("Trying to build for free");  
    // STEP 1: look for a good choice of nodes.
    Topology topology = 
        (Topology) getBeliefbase().getBelief("topology").getFact();
    VTSequence nodes = topology.getAllNodes();

    IsLocatedAt[] myislocatedat = 
        (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("myislocatedat").getFacts();
    IsLocatedAt[] islocatedat = 
        (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("islocatedat").getFacts();
       
    Object[] nodes_arr = nodes.toArray();      
    Arrays.sort(nodes_arr, new NodeComparator(getExternalAccess()));
    
    // The nodes are copied into a LinkedList because the Arrays.asList view is fixed-size and
    // elements are removed later.
    List snodes = new LinkedList<>(Arrays.asList(nodes_arr));    
    snodes = MapHelper.
        destroyNodesAlreadyTaken(snodes, islocatedat);
    // The closeness filter is applied first against the agent's own placements and then against
    // all placements, each time with the limit 2.
    snodes = MapHelper.
        destroyNodesTooClose(snodes, myislocatedat, 2);
      snodes = MapHelper.
          destroyNodesTooClose(snodes, islocatedat, 2);
      
      // Keeps the first five candidates, and subList needs at least five nodes to remain or it
      // throws IndexOutOfBoundsException.
      snodes = snodes.subList(0, 5);
      
      // In the first round the road aims at the second-ranked candidate, and the flag set at the
      // end of this branch sends later calls into the other branch.
      if(!(Boolean)getBeliefbase().getBelief("first_round_of_initial_build_phase_finished").getFact()) {
        // remove(0) takes the top node out of the list, so get(0) on the next line returns the
        // second-ranked node.
        Node goodNode = (Node) snodes.remove(0);
        Node nextPossibleGoodNode = (Node) snodes.get(0);
        BuildAction baroad = new BuildAction();
        baroad.setBuilding(new Road());
        List<List<Connection>> roads = new LinkedList<List<Connection>>();
        int wrongCounter=0;
        // Each pass raises wrongCounter, which findShortestPaths receives, and the loop leaves
        // only once filterRoads keeps at least one path.
        while(roads.size() == 0) {
          roads = MapHelper.
              findShortestPaths(goodNode, nextPossibleGoodNode, wrongCounter);
          roads = MapHelper.filterRoads(roads, islocatedat, myislocatedat);
          wrongCounter++;
        }
        
        if( roads.size() > 0 ) {
          // The road goes on the first connection of the first remaining path.
          baroad.setLocation(roads.get(0).get(0));
          // The road is queued rather than built now, so MsgBuildSuccess sends it when the
          // settlement's success arrives.
          getBeliefbase().getBeliefSet("buildactions_on_buildsuccess").addFact(baroad);          
          logger.info("Added a ba on buildsuccess to build a road on: " + baroad.getLocation());
        } else {
          logger.info("WARNING: we have no roads left :(");
        }
        BeliefbaseHelper beliefhelper = 
            (BeliefbaseHelper) getBeliefbase().getBelief("beliefbasehelper").getFact();
          // The counter and the end-of-turn flag are set before the settlement build is sent, so
          // its success already sees them. The forwarded road then raises the counter again, and
          // the turn ends on the road's success.
          beliefhelper.increaseValue("endturn_on_buildsuccess_after_n_buildsuccesses");
          getBeliefbase().getBelief("endturn_on_buildsuccess").setFact(true);
          RmiGuiConnection rmi = (RmiGuiConnection) 
            getBeliefbase().getBelief("rmi").getFact();          
          BuildAction ba = new BuildAction();
          ba.setBuilding(new Settlement());
          ba.setLocation(goodNode);
          rmi.build(ba);    
               
          logger.info("This one is my next candidate: " + goodNode + "... building...");
          logger.info("This one is my next candidate: " + nextPossibleGoodNode + "(build next round)");
        
        getBeliefbase().getBelief("first_round_of_initial_build_phase_finished").setFact(true);
      } else {
          // In later rounds the road aims from the top candidate towards the first of the agent's
          // own nodes, as LocationHelper.getNodes returns them.
          Node existingNode = (Node) LocationHelper.getNodes(myislocatedat).get(0);
          Node goodNode = (Node) snodes.get(0);
          
          BuildAction baroad = new BuildAction();
          baroad.setBuilding(new Road());
          List<List<Connection>> roads = new LinkedList<List<Connection>>();
          int wrongCounter=0;
          while(roads.size() == 0) {
            roads = MapHelper.
                findShortestPaths(goodNode, existingNode, wrongCounter);
            roads = MapHelper.filterRoads(roads, islocatedat, myislocatedat);
            wrongCounter++;            
          }
          
          if( roads.size() > 0 ) {
            baroad.setLocation(roads.get(0).get(0));
            getBeliefbase().getBeliefSet("buildactions_on_buildsuccess").addFact(baroad);          
            logger.info("Added a ba on buildsuccess to build a road on: " + baroad.getLocation());
          } else {
            logger.info("WARNING: we have no roads left :(");
          }
          BeliefbaseHelper beliefhelper = 
              (BeliefbaseHelper) getBeliefbase().getBelief("beliefbasehelper").getFact();
            // As in the first round, the counter and the flag are set before the build is sent, so
            // MsgBuildSuccess can forward the queued road and then end the turn.
            beliefhelper.increaseValue("endturn_on_buildsuccess_after_n_buildsuccesses");
            getBeliefbase().getBelief("endturn_on_buildsuccess").setFact(true);
            RmiGuiConnection rmi = (RmiGuiConnection) 
              getBeliefbase().getBelief("rmi").getFact();          
            BuildAction ba = new BuildAction();
            ba.setBuilding(new Settlement());
            ba.setLocation(goodNode);
            logger.info("This one is my next candidate: " + goodNode + "... building...");
            rmi.build(ba);
      }    
        
  }
}

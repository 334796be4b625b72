package de.elririo.agent.settler.bdi.plans;

import de.elririo.agent.settler.bdi.NodeComparator;
import de.elririo.agent.settler.bdi.helper.AccountHelper;
import de.elririo.agent.settler.bdi.helper.LocationHelper;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;

import jadex.runtime.Plan;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This plan upgrades the player's settlements to cities as long as cities
 * are wished for and the resources suffice.
 * 
 */
public class PlanBuildNewCity 
      extends Plan {
  private Logger logger = Logger.getLogger(PlanBuildNewCity.class);

  private static final long serialVersionUID = 930855777399145184L;

  /**
   * Upgrades one settlement per pass. It stops when a pass builds nothing, either because
   * resources are short or four cities already exist, or when wish_to_build_cities is no longer
   * positive.
   */
  public void body() {
    // STEP 1: check for enough resources
    // STEP 2: select settlements
    // STEP 3: build and wait on server update
    // STEP 4: if more to build: check resources; if necessary break;
    boolean built = true;
    while (built && 
           ((Integer) getBeliefbase().getBelief("wish_to_build_cities").getFact())>0) {
      built = false;
      
      RmiGuiConnection rmi = (RmiGuiConnection) 
        getBeliefbase().getBelief("rmi").getFact();
      IsLocatedAt[] myislocatedat = 
        (IsLocatedAt[]) (IsLocatedAt[]) getBeliefbase().getBeliefSet("myislocatedat").getFacts();
            
      if(enoughToBuildACity())             
        if (LocationHelper.getCities(myislocatedat).size()<4) {
          List<Node> mySettlements = LocationHelper.getNodes(myislocatedat);
          // Leaves only plain settlements. Stops when none remain.
          mySettlements.removeAll(LocationHelper.getCities(myislocatedat));
          if (mySettlements.isEmpty())
            break;
          
          // The best node according to NodeComparator is upgraded first.
          Collections.sort(mySettlements,
              new NodeComparator(getExternalAccess()));
          
          Node mySettlement = mySettlements.get(0);
          
          BuildAction bacity = new BuildAction();
          bacity.setBuilding(new City());
          bacity.setLocation(mySettlement);
          logger.info("Building a city @ " + bacity);

          int new_update_islocatedat_count = 0;
          // The counter is read before the build request, so an update caused by this build cannot
          // be missed.
          int old_update_islocatedat_count = (Integer) getBeliefbase().getBelief("update_islocatedat_count").getFact();          
          rmi.build(bacity);
          
          built=true;
          waitForMessageEvent("build_success");
          // wait until the server's location update has been counted
          while (old_update_islocatedat_count >= new_update_islocatedat_count) { 
            new_update_islocatedat_count = (Integer) getBeliefbase().getBelief("update_islocatedat_count").getFact();
            logger.info("Waiting for IsLocatedAtUpdate...");
            waitFor(500);
          }
          logger.info("Dispatching 'evaluate_situation'.");
          // Runs after the new location is known, so the evaluation sees the upgraded city.
          dispatchSubgoalAndWait(getGoalbase().createGoal("evaluate_situation"));
        }
    } 
  }

  /**
   * A city needs at least 3 ore and 2 grain.
   */
  private boolean enoughToBuildACity() {
    return AccountHelper.getOreCount(this.getExternalAccess()) >= 3
        && AccountHelper.getGrainCount(this.getExternalAccess()) >= 2;
  }
}

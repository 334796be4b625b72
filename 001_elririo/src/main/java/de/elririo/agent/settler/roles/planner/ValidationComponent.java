package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;

/**
 * This class contains the methods used for examining the feasibility of plans send to the
 * agent.
 * 
 * @param PlannerTopology plannerTopology: topology of the game as basically know to this agent
 * @param PlannerAccount account: the parameters(resources, victory points) of this agent's account
 */

public class ValidationComponent {

  public PlannerTopology plannerTopology;
  public PlannerAccount account;

  public ValidationComponent(PlannerTopology plannerTopology, PlannerAccount account){
    this.plannerTopology = plannerTopology;
    this.account = account;
  }

  // isPlanPossible(Plan, int) returns true if the first step of the plan is feasible
  public boolean isPlanPossible(Plan p, int playPhase){

    boolean bool = false;
    BuildStep s = p.getStep(0);

    if (playPhase == 0) {bool = isInitStepPossible(s);}

    if (playPhase == 1)  {bool = isStepPossible(s);}

    return bool;
  }

  //isInitStepPossible(BuildStep) if initStep possible
  public boolean isInitStepPossible (BuildStep buildStep){
    boolean bool = false;

    // In phase 0 only freeness counts, not reach by an own road. Cities are never accepted here.
    if (buildStep.getBuilding() instanceof Settlement) {
      Node node = (Node) buildStep.getLocation();
      if (plannerTopology.isFree(node)) {
        bool = true;
      }
    }

    if (buildStep.getBuilding() instanceof Road) {
      Connection con = (Connection) buildStep.getLocation();
      if (plannerTopology.isFree(con)) {
        bool = true;
      }
    }

    return bool;
  }
  
 //isStepPossible(Step) if step possible
  public boolean isStepPossible (Step step) {
    boolean bool = false;

    //find out what type(class) the step is
    int stepTypeInt = step.getStepTypeInt();
    // Only type 1 steps are examined, so trade and robber steps always yield false. The location
    // must match the building: Node for settlements and cities, Connection for roads.
    if (stepTypeInt == 1) {

      BuildStep buildStep = (BuildStep) step;
      if (buildStep.getBuilding() instanceof Settlement) {

        Node node = (Node) buildStep.getLocation();
        // Free excludes taken nodes and nodes next to a settlement. Available additionally
        // requires reach by an own road.
        if (plannerTopology.isFree(node) && (plannerTopology.isAvailable(node))) {
          bool = true;
        }

      }

      if (buildStep.getBuilding() instanceof Road) {

        Connection con = (Connection) buildStep.getLocation();
        if (plannerTopology.isFree(con) && (plannerTopology.isAvailable(con))) {
          bool = true;
        }
      }
      
      if (buildStep.getBuilding() instanceof City) {
        Node node = (Node) buildStep.getLocation();
        if (plannerTopology.isOwn(node)) {
          bool = true;
        }
      }

    }
    
    return bool;
  }

}

package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.PlayerId;

/**
 * Subclass of Step, holding a RobberStep object. This object contains information to describe the planned
 * behavior in specific steps of the agents plans.
 * 
 * @param STEP_TYPE - the information what type of step was planned in this action: for this type, the
 *        static string attribute "StepRobber"
 * @param stepTypeInt - the information what type of step was planned in this action: for this type, the
 *        static int attribute 3
 * @param PlayerId - the player id of the other player that will be affected by planned behavior
 * @param Hextile - the hextile the robber will be moved to
 * 
 */

public class RobberStep extends Step {

  /**
   * Type 3 is never accepted by ValidationComponent.isStepPossible, which examines only type 1.
   */
  public final static String STEP_TYPE = "StepRobber";
  public final static int stepTypeInt = 3;
  public PlayerId plId;
  public Hextile hextile;

  public RobberStep (PlayerId plId, Hextile hextile){
    this.setStepType(STEP_TYPE);
    this.setStepTypeInt(stepTypeInt);
    this.plId = plId;
    this.hextile = hextile;
  }
  
  /**
   * Leaves player and hextile null until the setters are called.
   */
  public RobberStep (){
    this(null, null);
  }
  
  public PlayerId getPlId() {
    return plId;
  }

  public void setPlId(PlayerId plId) {
    this.plId = plId;
  }

  public Hextile getHextile() {
    return hextile;
  }

  public void setHextile(Hextile hextile) {
    this.hextile = hextile;
  }

  
}

package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Resource;

/**
 * Subclass of Step, holding a TradeStep object. This object contains information to describe the planned
 * behavior in specific steps of the agents plans.
 * 
 * @param STEP_TYPE - the information what type of step was planned in this action: for this type, the
 *        static string attribute "StepTrade"
 * @param stepTypeInt - the information what type of step was planned in this action: for this type, the
 *        static int attribute 2
 * @param outgoingResource - the resource the agents plans to trade away
 * @param incomingResource - the resource the agents plans to receive
 * 
 */

public class TradeStep extends Step {

  public final static String STEP_TYPE = "StepTrade";
  public final static int stepTypeInt = 2;
  public Resource outgoingResource;
  public Resource incomingResource;

  /**
   * Parameter order is incoming first, outgoing second, the reverse of the field order.
   */
  public TradeStep (Resource incomingResource, Resource outgoingResource){
    this.setStepType(STEP_TYPE);
    this.setStepTypeInt(stepTypeInt);
    this.outgoingResource = outgoingResource;
    this.incomingResource = incomingResource;

    // trades are made at a rate of four to one
    if (incomingResource != null) {
      incomingResource.setAmount(1);
    }
    if (outgoingResource != null) {
      outgoingResource.setAmount(4);
    }

  }
    
    public TradeStep (){
      this(null, null);
    }
  
  public Resource getOutgoingResource() {
    return outgoingResource;
  }

  /**
   * The setters do not adjust amounts, unlike the constructor.
   */
  public void setOutgoingResource(Resource outgoingResource) {
    this.outgoingResource = outgoingResource;
  }

  public Resource getIncomingResource() {
    return incomingResource;
  }

  public void setIncomingResource(Resource incomingResource) {
    this.incomingResource = incomingResource;
  }

}

package de.elririo.agent.settler.bdi.messages;

import jadex.runtime.Plan;

import org.apache.log4j.Logger;

/**
 * This plan is instantianted when the agent gets the "BeingRobbed" message from the platform  
 * 
 */
public class MsgBeingRobbed 
	  extends Plan 
{
  /**
   * Beliefs are only changed by the subgoal, and this plan finishes only after it is done.
   */
  private Logger logger = Logger.getLogger(MsgBeingRobbed.class);

  private static final long serialVersionUID = 407283452444711934L;

  
  public void body() {
    logger.info("Got a BeingRobbed message.  I'm robbed!");

    logger.info("Dispatching 'drop_robbed_resources'.");
    // Blocks this plan until the drop_robbed_resources goal has been handled.
    dispatchSubgoalAndWait(getGoalbase().createGoal("drop_robbed_resources"));

  }
  
}

package de.elririo.agent.settler.bdi.messages;

import jadex.runtime.Plan;

import org.apache.log4j.Logger;

/**
 * This plan is instantianted when the agent gets the "BuildFailed" message from the platform  
 * 
 */
public class MsgBuildFailed
	  extends Plan 
{
  private Logger logger = Logger.getLogger(MsgBuildFailed.class);

  private static final long serialVersionUID = 6413312133047607959L;
  
  
  /**
   * Only logs. The pending-success counter is not decreased, so an end of turn waiting on that
   * counter will not be triggered by a failure.
   */
  public void body() {
    logger.info("Got a BuildFailed message to inform of the building failure.");
    logger.info("WARNING: THIS IS SEVERE!  Buildings initiated by an automated bdi agent should never fail.");
    
  }
}

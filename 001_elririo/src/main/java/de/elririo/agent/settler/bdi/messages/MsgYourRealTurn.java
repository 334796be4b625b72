package de.elririo.agent.settler.bdi.messages;

import jadex.runtime.Plan;

import org.apache.log4j.Logger;

/**
 * This plan is instantianted when the agent gets the "YourRealTurn" message from the platform  
 * 
 */
public class MsgYourRealTurn 
	  extends Plan 
{
  private Logger logger = Logger.getLogger(MsgYourRealTurn.class);

  private static final long serialVersionUID = -8628165664932634177L;

  
  public void body() {
    logger.info("Got an YOUR_REAL_TURN message");
    // Both flags are cleared again by MsgBuildSuccess when it ends the turn.
    getBeliefbase().getBelief("may_make_move").setFact(true);
    getBeliefbase().getBelief("my_turn").setFact(true);        
  }
}

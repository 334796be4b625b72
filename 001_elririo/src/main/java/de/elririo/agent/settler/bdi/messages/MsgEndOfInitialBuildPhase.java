/*
 * Clears initial_build_phase when that phase ends, after which MsgDiceResult starts setting
 * got_dice_result on the agent's own turn.
 */
package de.elririo.agent.settler.bdi.messages;

import jadex.runtime.Plan;

import org.apache.log4j.Logger;

public class MsgEndOfInitialBuildPhase extends Plan {
  private Logger logger = 
    Logger.getLogger(MsgEndOfInitialBuildPhase.class);

  private static final long serialVersionUID = 657062700585990165L;

  public void body() {
    
    logger.info("EndOfInitialBuildPhase message received.");
    getBeliefbase().getBelief("initial_build_phase").setFact(false);
  }
  
}

/*
 * Always stores the rolled number in the dice belief, and sets got_dice_result only after the
 * initial build phase and only on the agent's own turn.
 */
package de.elririo.agent.settler.bdi.messages;

import jadex.runtime.IMessageEvent;
import jadex.runtime.Plan;

import org.apache.log4j.Logger;

public class MsgDiceResult extends Plan {
  private static final long serialVersionUID = 500546059148669162L;

  private Logger logger = Logger.getLogger(MsgDiceResult.class);

  public void body() {
    
    IMessageEvent me = (IMessageEvent) this.getInitialEvent();
    // Integer.decode also reads 0x and leading-zero octal forms, and content that is not a number
    // throws NumberFormatException out of the plan.
    Integer dice = Integer.decode(((String) me.getContent()).substring(16));

    logger.info("Got an object inside DiceResult plan: " + dice);
    if ( !((Boolean) getBeliefbase().getBelief("initial_build_phase").getFact()) ) {
        if ((Boolean) getBeliefbase().getBelief("my_turn").getFact()) {
          getBeliefbase().getBelief("got_dice_result").setFact(true);
        }
      }

    getBeliefbase().getBelief("dice").setFact(dice);
  }
}

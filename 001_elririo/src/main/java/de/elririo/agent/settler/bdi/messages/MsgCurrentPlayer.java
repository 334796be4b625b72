/*
 * Parses a PlayerId from the message content after its first 16 characters and sets my_turn by
 * comparing it with the agent's own playerid belief.
 */
package de.elririo.agent.settler.bdi.messages;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.ontology.PlayerId;

import jadex.runtime.IMessageEvent;
import jadex.runtime.Plan;

import org.apache.log4j.Logger;

public class MsgCurrentPlayer 
	  extends Plan 
{
  private Logger logger = Logger.getLogger(MsgCurrentPlayer.class);

  private static final long serialVersionUID = -5693999424543078041L;


  public void body() {

    IMessageEvent me = (IMessageEvent) this
        .getInitialEvent();
    
    try {
      PlayerId player = PlayerId.fromString(((String) me.getContent()).substring(16));
      logger.info("Got an object inside CurrentPlayer plan:" + player);
      PlayerId myplayerid = (PlayerId) 
          getBeliefbase().getBelief("playerid").getFact();
      // MsgShowAccount fills in the own id from the account, and until that happens this plan
      // waits for a show_account message.
      if(myplayerid == null) {
        logger.info("MsgCurrentPlayer waits for show_account message.");
        // After this wait returns, the player id is read again to update my_turn.
        waitForMessageEvent("show_account");
        myplayerid = (PlayerId) 
            getBeliefbase().getBelief("playerid").getFact();
      }
      // If the id is still unknown after the wait, my_turn keeps its old value, and a parse
      // failure also leaves every belief unchanged.
      if(myplayerid != null) {
          if(myplayerid.equals(player)) {
            logger.info("I am my the current player!");
            getBeliefbase().getBelief("my_turn").setFact(true);
          } else
            getBeliefbase().getBelief("my_turn").setFact(false);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }

  }

}

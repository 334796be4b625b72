/*
 * Handles each successful build. It lowers a pending-success counter and sends every build action
 * that was queued to follow a success. Once an end-of-turn request is set and the counter is back
 * at zero, it ends the turn. PlanBuildFree sets up the queue, the counter and the request before
 * its own build, so this plan finishes that sequence.
 */
package de.elririo.agent.settler.bdi.messages;

import de.elririo.agent.settler.bdi.helper.BeliefbaseHelper;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;

import jadex.runtime.Plan;

import org.apache.log4j.Logger;

/**
 * This plan is instantianted when the agent gets the "BuildSuccess" message from the platform  
 * 
 */
public class MsgBuildSuccess 
	  extends Plan 
{
  private Logger logger = Logger.getLogger(MsgBuildSuccess.class);

  private static final long serialVersionUID = -5830041657324875183L;

  
  public void body() {
    logger.info("Got a BuildSuccess message to inform of the building success.");
    BeliefbaseHelper beliefhelper = 
        (BeliefbaseHelper) getBeliefbase().getBelief("beliefbasehelper").getFact();
    // This counts down the success just reported, and the end-of-turn check below compares the
    // counter with zero.
    beliefhelper.decreaseValue("endturn_on_buildsuccess_after_n_buildsuccesses");
    
    logger.info("Size of buildactions_on_buildsuccess is " +
    		getBeliefbase().getBeliefSet("buildactions_on_buildsuccess").size());
    if(getBeliefbase().getBeliefSet("buildactions_on_buildsuccess").size() > 0) {
      BuildAction[] bas = (BuildAction[])
        (BuildAction[]) getBeliefbase().getBeliefSet("buildactions_on_buildsuccess").getFacts();
      // The queue is emptied before its actions are sent, so successes caused by those builds find
      // it empty and do not send them again.
      getBeliefbase().getBeliefSet("buildactions_on_buildsuccess").removeFacts();
      
      logger.info("Trying to build on buildsuccess...");
      RmiGuiConnection rmi = (RmiGuiConnection) 
        getBeliefbase().getBelief("rmi").getFact();
      
      for(BuildAction ba : bas) {
        rmi.build(ba);
        // The counter is raised again for each forwarded build, so the turn is not ended until the
        // successes of those builds have arrived too.
        beliefhelper.increaseValue("endturn_on_buildsuccess_after_n_buildsuccesses");
      }
      
    }
    
    if((Boolean) getBeliefbase().getBelief("endturn_on_buildsuccess").getFact() &&
       ((Integer) getBeliefbase().getBelief("endturn_on_buildsuccess_after_n_buildsuccesses").getFact()) == 0 ) {
      logger.info("Ending turn (as requested) on buildsuccess.");
      // Clearing the request first keeps later successes in this turn from ending it a second
      // time.
      getBeliefbase().getBelief("endturn_on_buildsuccess").setFact(false);

      RmiGuiConnection rmi = (RmiGuiConnection)
          getBeliefbase().getBelief("rmi").getFact();     

      rmi.endTurn();      
      getBeliefbase().getBelief("my_turn").setFact(false);
      getBeliefbase().getBelief("may_make_move").setFact(false);
    }
  
  }
  
}

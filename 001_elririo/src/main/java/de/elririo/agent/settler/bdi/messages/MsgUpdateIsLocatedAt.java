/*
 * Records each location update in the islocatedat belief set, copies the agent's own placements
 * into myislocatedat, and counts updates in update_islocatedat_count.
 */
package de.elririo.agent.settler.bdi.messages;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.bdi.helper.BeliefbaseHelper;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.PlayerId;

import jadex.runtime.IMessageEvent;
import jadex.runtime.Plan;

import org.apache.log4j.Logger;

public class MsgUpdateIsLocatedAt extends Plan {
  private Logger logger = 
    Logger.getLogger(MsgUpdateIsLocatedAt.class);

  private static final long serialVersionUID = -3647848568282512790L;

  public void body() {
    IMessageEvent me = (IMessageEvent) this.getInitialEvent();
    
    try {
      IsLocatedAt ila = IsLocatedAt.fromString(((String)me.getContent()).substring(16));
      logger.info("Got an object inside UpdateIsLocatedAt plan:" + ila);
      BeliefbaseHelper bh = (BeliefbaseHelper) 
        getBeliefbase().getBelief("beliefbasehelper").getFact();
      // PlanBuildNewCity polls this counter after a city build to tell that the server's location
      // update has arrived.
      bh.increaseValue("update_islocatedat_count");

      getBeliefbase().getBeliefSet("islocatedat").addFact(ila);
      // Placements of other players go only into islocatedat, and PlanBuildFree filters candidate
      // nodes against both sets.
      if(ila.getPlayer().equals(
         (PlayerId) getBeliefbase().getBelief("playerid").getFact()))
        getBeliefbase().getBeliefSet("myislocatedat").addFact(ila);
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
}

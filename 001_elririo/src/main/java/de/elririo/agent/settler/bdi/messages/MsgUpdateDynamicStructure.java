/*
 * Parses a DynamicStructure from the message content after its first 16 characters and only logs
 * it, without changing any belief.
 */
package de.elririo.agent.settler.bdi.messages;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.ontology.DynamicStructure;

import jadex.runtime.IMessageEvent;
import jadex.runtime.Plan;

import org.apache.log4j.Logger;

public class MsgUpdateDynamicStructure extends Plan {
  private Logger logger = 
    Logger.getLogger(MsgUpdateDynamicStructure.class);

  private static final long serialVersionUID = -2863714064993971688L;

  public void body() {
    IMessageEvent me = (IMessageEvent) this.getInitialEvent();
    
    try {
      DynamicStructure ds = DynamicStructure.fromString(((String) me.getContent()).substring(16));
      logger.info("Got an object inside UpdateDynamicStructure plan:" + ds);
    } catch (ParseException e) {
      // On a parse failure the stack trace is printed and the message is otherwise dropped.
      e.printStackTrace();
    }
  }
}

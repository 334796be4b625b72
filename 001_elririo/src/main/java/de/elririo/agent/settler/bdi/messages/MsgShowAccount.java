/*
 * Parses an Account from the message content and stores it unless the stored account has an equal
 * or higher version, and the first account also supplies the agent's playerid.
 */
package de.elririo.agent.settler.bdi.messages;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.settler.ontology.Account;

import jadex.runtime.IMessageEvent;
import jadex.runtime.Plan;

import org.apache.log4j.Logger;

public class MsgShowAccount extends Plan {
  private Logger logger = Logger.getLogger(MsgShowAccount.class);

  private static final long serialVersionUID = 7120962542700951755L;

  public void body() {
    IMessageEvent me = (IMessageEvent) this.getInitialEvent();
    
    try {
      Account account = Account.fromString(((String) me.getContent()).substring(16));
      logger.info("Got an object inside ShowAccount plan:" + account);
      Account oldaccount = (Account) getBeliefbase().getBelief("account").getFact();
      if (oldaccount != null) {
        // Only a strictly newer version replaces the stored account, so a repeated or older
        // message is ignored.
        if (oldaccount.getVersion() < account.getVersion()) {
          getBeliefbase().getBelief("account").setFact(account);
        }
      } else {
        getBeliefbase().getBelief("account").setFact(account);
      }
      // The id is set only while it is still unset, and MsgCurrentPlayer waits for this to decide
      // whose turn it is.
      if (getBeliefbase().getBelief("playerid").getFact() == null) {
        getBeliefbase().getBelief("playerid").setFact(account.getAccountId());
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
}

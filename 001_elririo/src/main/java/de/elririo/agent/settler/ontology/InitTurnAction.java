/*
 * Represents the init-turn action as a key-value tuple with no slots: TYPE_MAP stays empty, so the
 * tuple carries only its type name and the "Settler" context. It is sent as an action request or
 * as a "no_op" result inform, and read back from SL text or an ACL message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class InitTurnAction extends GenericKVT {
  public static final String TYPE = "init-turn-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  /**
   * Never filled, so no slot of this tuple has a declared value class.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();

  public InitTurnAction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static InitTurnAction fromString(String str)
         throws ParseException {
    InitTurnAction instance = new InitTurnAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /**
   * Tries the message as a result first; a null or thrown result means it is read as an action
   * instead, and exceptions from that read propagate.
   */
  public static InitTurnAction fromAclMessage(AclMessage message) {
    InitTurnAction slTemp = null;
    try {
      slTemp = (InitTurnAction) Sl0Creator.getTypesafeResult(InitTurnAction.class, message);
    } catch (Exception e) {
      // not a result; read it as an action below
    }
    if (slTemp == null) {
      return (InitTurnAction) Sl0Creator.getTypesafeAction(InitTurnAction.class, message);
    } else {
      return slTemp;
    }
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }
}

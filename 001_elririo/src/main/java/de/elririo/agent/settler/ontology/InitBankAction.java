package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * SL1: ((cons Settler player-list PlayerList) (cons Settler trade-controller-aid AgentId))
 */
public class InitBankAction extends GenericKVT {

  public static final String TYPE = "init-bank-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");
  public static final PairElement SLOT_TRADECONTROLLERAID = new PairElement(CONTEXT, "trade-controller-aid");
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    // Each slot key must map to its class here. A slot absent from this map has no declared value
    // type.
    TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
    TYPE_MAP.put(SLOT_TRADECONTROLLERAID, AgentIdentifier.class);
  }

  public InitBankAction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  /**
   * Starts from an empty instance, so type, context and type map exist before the parser fills
   * slots. ParseException passes to the caller.
   */
  public static InitBankAction fromString(String in) throws de.elririo.agent.repr.sl.ParseException {
    InitBankAction t = new InitBankAction();
    Sl1Parser parser = new Sl1Parser(in);
    parser.fillKeyValueTuple(t);
    return t;
  }

  /**
   * Each null argument leaves its slot unset, so the action can be sent with only some slots
   * filled.
   */
  public InitBankAction(PlayerList playerlist, AgentIdentifier tradecontrolleraid) {
    this();
    if (playerlist != null) {
      setPlayerList(playerlist);
    }
    if (tradecontrolleraid != null) {
      setTradeControllerAid(tradecontrolleraid);
    }
  }

  public void setPlayerList(PlayerList val) {
    put(SLOT_PLAYERLIST, val);
  }
  public PlayerList getPlayerList() {
    return (PlayerList) get(SLOT_PLAYERLIST);
  }
  public void setTradeControllerAid(AgentIdentifier val) {
    put(SLOT_TRADECONTROLLERAID, val);
  }
  public AgentIdentifier getTradeControllerAid() {
    return (AgentIdentifier) get(SLOT_TRADECONTROLLERAID);
  }
  
  /**
   * Creates a new InitBankAction Object derived from a AclMessage
   * @param message AclMessage to parse
   * @return new InitBankAction Object
   */
  public static InitBankAction fromAclMessage(AclMessage message) {
    // Exceptions from the result read are swallowed. On failure or null, the message is read as an
    // action, not a predicate, and exceptions there propagate.
    InitBankAction slTemp = null;
    try {
      slTemp = (InitBankAction) Sl0Creator.getTypesafeResult(InitBankAction.class, message);
    } catch (Exception e) {
    }
    if (slTemp == null) {
      return (InitBankAction) Sl0Creator.getTypesafeAction(InitBankAction.class, message);
    }
    return slTemp;
  }
  

  /**
   * Creates a AclMessage containing the InitBankAction Object as ActionRequest
   * @param receiver the receiver of the AclMessage
   * @return the AclMessage containing the InitBankAction Object as ActionRequest
   */
  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }
  
  /**
   * Creates a AclMessage containing the InitBankAction Object as Inform wrapping a no_op action
   * @param receiver the receiver of the AclMessage
   * @return a AclMessage containing the InitBankAction Object as Inform wrapping a no_op action
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }
}

/*
 * Carries the start-up data for a trader, a player list and the trade controller's identifier, as
 * two typed slots of a key-value tuple in the "Settler" context. An instance can be built empty,
 * parsed from SL text, or set from the two-argument constructor. toAclMessage sends it as an
 * action request, and fromAclMessage recovers it by trying the result form before the action form.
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

public class InitTraderAction extends GenericKVT {
  public static final String TYPE = "init-trader-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");
  public static final PairElement SLOT_TRADECONTROLLERAID = new PairElement(CONTEXT, "trade-controller-aid");
  /**
   * Maps each of the two slot keys to its expected class; every instance hands this one static
   * table to its superclass constructor.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
    TYPE_MAP.put(SLOT_TRADECONTROLLERAID, AgentIdentifier.class);
  }

  public InitTraderAction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  /**
   * Fills a fresh instance by key from SL text; a malformed string raises ParseException to the
   * caller.
   */
  public static InitTraderAction fromString(String str)
         throws ParseException {
    InitTraderAction instance = new InitTraderAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /**
   * A null argument leaves its slot unset instead of storing null.
   */
  public InitTraderAction(PlayerList playerlist, AgentIdentifier tradecontrolleraid) {
    this();
    if (playerlist != null) {
      setPlayerList(playerlist);
    }
    if (tradecontrolleraid != null) {
      setTradeControllerAid(tradecontrolleraid);
    }
  }

  public void setPlayerList(PlayerList value) {
    put(SLOT_PLAYERLIST, value);
  }

  public PlayerList getPlayerList() {
    return (PlayerList) get(SLOT_PLAYERLIST);
  }

  public void setTradeControllerAid(AgentIdentifier value) {
    put(SLOT_TRADECONTROLLERAID, value);
  }

  public AgentIdentifier getTradeControllerAid() {
    return (AgentIdentifier) get(SLOT_TRADECONTROLLERAID);
  }

  /**
   * Falls back to the action form when the result lookup returns null or throws; exceptions from
   * the fallback are not caught.
   */
  public static InitTraderAction fromAclMessage(AclMessage message) {
    InitTraderAction slTemp = null;
    try {
      slTemp = (InitTraderAction) Sl0Creator.getTypesafeResult(InitTraderAction.class, message);
    } catch (Exception e) {
      // not a result; read it as an action below
    }
    if (slTemp == null) {
      return (InitTraderAction) Sl0Creator.getTypesafeAction(InitTraderAction.class, message);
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

/*
 * Carries the start-up settings for a trade controller as a typed key-value tuple with three slots
 * in the "Settler" context: a bank agent identifier, a player list and a topology, each registered
 * in TYPE_MAP with its expected class. Instances come from the empty constructor, from SL text via
 * Sl1Parser, or from the three-argument constructor. The setters and getters read and write the
 * inherited put/get table. toAclMessage sends the tuple as an action request, and fromAclMessage
 * reads it back as a result or, failing that, as an action.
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

public class InitTradeControllerAction extends GenericKVT {
  public static final String TYPE = "init-trade-controller-action";
  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_BANKAID = new PairElement(CONTEXT, "bank-aid");
  public static final PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");
  public static final PairElement SLOT_TOPOLOGY = new PairElement(CONTEXT, "topology");
  /**
   * Static table, filled once in the block below, that every instance passes to its superclass
   * constructor.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.put(SLOT_BANKAID, AgentIdentifier.class);
    TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
    TYPE_MAP.put(SLOT_TOPOLOGY, Topology.class);
  }

  public InitTradeControllerAction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  public static InitTradeControllerAction fromString(String str)
         throws ParseException {
    InitTradeControllerAction instance = new InitTradeControllerAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /**
   * Skips null arguments, so new InitTradeControllerAction(bank, null, null) sets only bank-aid.
   */
  public InitTradeControllerAction(AgentIdentifier bankaid, PlayerList playerlist, Topology topology) {
    this();
    if (bankaid != null) {
      setBankAid(bankaid);
    }
    if (playerlist != null) {
      setPlayerList(playerlist);
    }
    if (topology != null) {
      setTopology(topology);
    }
  }

  public void setBankAid(AgentIdentifier value) {
    put(SLOT_BANKAID, value);
  }

  public AgentIdentifier getBankAid() {
    return (AgentIdentifier) get(SLOT_BANKAID);
  }

  public void setPlayerList(PlayerList value) {
    put(SLOT_PLAYERLIST, value);
  }

  public PlayerList getPlayerList() {
    return (PlayerList) get(SLOT_PLAYERLIST);
  }

  public void setTopology(Topology value) {
    put(SLOT_TOPOLOGY, value);
  }

  public Topology getTopology() {
    return (Topology) get(SLOT_TOPOLOGY);
  }

  /**
   * A result lookup that throws is handled like one that returns null. Only then is the message
   * read as an action, and exceptions from that lookup propagate.
   */
  public static InitTradeControllerAction fromAclMessage(AclMessage message) {
    InitTradeControllerAction slTemp = null;
    try {
      slTemp = (InitTradeControllerAction) Sl0Creator.getTypesafeResult(InitTradeControllerAction.class, message);
    } catch (Exception e) {
      // not a result; read it as an action below
    }
    if (slTemp == null) {
      return (InitTradeControllerAction) Sl0Creator.getTypesafeAction(InitTradeControllerAction.class, message);
    } else {
      return slTemp;
    }
  }

  public AclMessage toAclMessage(AgentIdentifier receiver) {
    return Sl0Creator.createActionRequest(receiver, this);
  }

  /**
   * Builds a result inform for receiver, passing the fixed string "no_op" together with this
   * tuple.
   */
  public AclMessage toAclInform(AgentIdentifier receiver) {
    return Sl0Creator.createResultInform(receiver, "no_op", this);
  }
}

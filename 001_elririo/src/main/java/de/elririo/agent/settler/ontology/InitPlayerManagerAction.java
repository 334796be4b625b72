/*
 * Carries the settings for a player-manager start-up request as a typed key-value tuple with eight
 * named slots in the "Settler" context, each bound to an expected Java class in TYPE_MAP.
 * Instances start empty and are filled in one of three ways: parsing SL text with Sl1Parser,
 * calling the all-slots constructor, or using the typed setters, which store into the inherited
 * put/get table. Outgoing, toAclMessage wraps the tuple as an action request. Incoming,
 * fromAclMessage first tries the message as a result and falls back to reading it as an action.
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

public class InitPlayerManagerAction extends GenericKVT {
  public static final String TYPE = "init-player-manager-action";
  /**
   * Each slot key below pairs this context with the slot's SL name.
   */
  public static final PairElement CONTEXT = new PairElement("Settler");
  public static final PairElement SLOT_BANKAID = new PairElement(CONTEXT, "bank-aid");
  public static final PairElement SLOT_BOARDAID = new PairElement(CONTEXT, "board-aid");
  public static final PairElement SLOT_BUILDCONTROLLERAID = new PairElement(CONTEXT, "build-controller-aid");
  public static final PairElement SLOT_GAMECONTROLAID = new PairElement(CONTEXT, "gamecontrol-aid");
  public static final PairElement SLOT_MINPLAYERS = new PairElement(CONTEXT, "minplayers");
  public static final PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");
  public static final PairElement SLOT_TOPOLOGY = new PairElement(CONTEXT, "topology");
  public static final PairElement SLOT_TRADECONTROLLERAID = new PairElement(CONTEXT, "trade-controller-aid");
  /**
   * Maps each slot key to the class its value must have. The static block below fills it once, and
   * every instance passes it to its superclass constructor.
   */
  protected static final Hashtable TYPE_MAP = new Hashtable();
  static {
    TYPE_MAP.put(SLOT_BANKAID, AgentIdentifier.class);
    TYPE_MAP.put(SLOT_BOARDAID, AgentIdentifier.class);
    TYPE_MAP.put(SLOT_BUILDCONTROLLERAID, AgentIdentifier.class);
    TYPE_MAP.put(SLOT_GAMECONTROLAID, AgentIdentifier.class);
    TYPE_MAP.put(SLOT_MINPLAYERS, Integer.class);
    TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
    TYPE_MAP.put(SLOT_TOPOLOGY, Topology.class);
    TYPE_MAP.put(SLOT_TRADECONTROLLERAID, AgentIdentifier.class);
  }

  /**
   * Creates an empty tuple with no slot set; fromString and the all-slots constructor start from
   * here.
   */
  public InitPlayerManagerAction() {
    super(TYPE, CONTEXT, TYPE_MAP);
  }

  /**
   * Fills a fresh empty instance by key from SL text. A malformed string makes the parser throw
   * ParseException, which reaches the caller.
   */
  public static InitPlayerManagerAction fromString(String str)
         throws ParseException {
    InitPlayerManagerAction instance = new InitPlayerManagerAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
  }

  /**
   * Null arguments are skipped, so their slots stay unset instead of holding null. For example, a
   * bank identifier, nulls for the other identifiers, 4 for minplayers and null list and topology
   * fill only bank-aid and minplayers (as Integer 4).
   */
  public InitPlayerManagerAction(
            AgentIdentifier bankaid, 
            AgentIdentifier boardaid, 
            AgentIdentifier buildcontrolleraid, 
            AgentIdentifier gamecontrolaid, 
            Integer minplayers, 
            PlayerList playerlist, 
            Topology topology, 
            AgentIdentifier tradecontrolleraid) {
    this();
    if (bankaid != null) {
      setBankAid(bankaid);
    }
    if (boardaid != null) {
      setBoardAid(boardaid);
    }
    if (buildcontrolleraid != null) {
      setBuildControllerAid(buildcontrolleraid);
    }
    if (gamecontrolaid != null) {
      setGamecontrolAid(gamecontrolaid);
    }
    if (minplayers != null) {
      // The argument is unboxed here and boxed again by setMinplayers, so the stored object is a
      // new Integer equal to the argument.
      setMinplayers(minplayers.intValue());
    }
    if (playerlist != null) {
      setPlayerList(playerlist);
    }
    if (topology != null) {
      setTopology(topology);
    }
    if (tradecontrolleraid != null) {
      setTradeControllerAid(tradecontrolleraid);
    }
  }

  public void setBankAid(AgentIdentifier value) {
    put(SLOT_BANKAID, value);
  }

  public AgentIdentifier getBankAid() {
    return (AgentIdentifier) get(SLOT_BANKAID);
  }

  public void setBoardAid(AgentIdentifier value) {
    put(SLOT_BOARDAID, value);
  }

  public AgentIdentifier getBoardAid() {
    return (AgentIdentifier) get(SLOT_BOARDAID);
  }

  public void setBuildControllerAid(AgentIdentifier value) {
    put(SLOT_BUILDCONTROLLERAID, value);
  }

  public AgentIdentifier getBuildControllerAid() {
    return (AgentIdentifier) get(SLOT_BUILDCONTROLLERAID);
  }

  public void setGamecontrolAid(AgentIdentifier value) {
    put(SLOT_GAMECONTROLAID, value);
  }

  public AgentIdentifier getGamecontrolAid() {
    return (AgentIdentifier) get(SLOT_GAMECONTROLAID);
  }

  public void setMinplayers(int value) {
    put(SLOT_MINPLAYERS, new Integer(value));
  }

  /**
   * Unboxes the stored slot. If get returns null for an unset slot, intValue throws
   * NullPointerException, so call this only after minplayers has been set.
   */
  public int getMinplayers() {
    return ((Integer) get(SLOT_MINPLAYERS)).intValue();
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

  public void setTradeControllerAid(AgentIdentifier value) {
    put(SLOT_TRADECONTROLLERAID, value);
  }

  public AgentIdentifier getTradeControllerAid() {
    return (AgentIdentifier) get(SLOT_TRADECONTROLLERAID);
  }

  /**
   * Any exception from the result lookup is swallowed and handled like a null result, so the
   * action lookup then decides the outcome. Exceptions from that second lookup are not caught.
   */
  public static InitPlayerManagerAction fromAclMessage(AclMessage message) {
    InitPlayerManagerAction slTemp = null;
    try {
      slTemp = (InitPlayerManagerAction) Sl0Creator.getTypesafeResult(InitPlayerManagerAction.class, message);
    } catch (Exception e) {
      // not a result; read it as an action below
    }
    if (slTemp == null) {
      return (InitPlayerManagerAction) Sl0Creator.getTypesafeAction(InitPlayerManagerAction.class, message);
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

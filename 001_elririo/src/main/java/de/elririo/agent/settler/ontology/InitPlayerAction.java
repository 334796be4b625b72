/*
 * Holds the setup payload for a player under the "Settler" context. It carries the ids of the
 * bank, board, build controller, game control, player manager and trade controller, along with the
 * player list and the board topology. TYPE_MAP maps the eight slot keys to their value classes,
 * and every constructor passes it to the base class through the no-arg one. Values enter through
 * the setters, the filling constructor, fromString or fromAclMessage, and the getters cast stored
 * values back to the declared class. toAclMessage and toAclInform turn a filled object into an
 * outgoing request or result inform.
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

public class InitPlayerAction extends GenericKVT {

    public static final String TYPE = "init-player-action";

// slot attributes
 

public static final PairElement CONTEXT = new PairElement("Settler");

/**
 * Six of these slots hold AgentIdentifier values, while player-list and topology hold a PlayerList
 * and a Topology.
 */
public static final  PairElement SLOT_BANKAID = new PairElement(CONTEXT, "bank-aid");
public static final  PairElement SLOT_BOARDAID = new PairElement(CONTEXT, "board-aid");
public static final  PairElement SLOT_BUILDCONTROLLERAID = new PairElement(CONTEXT, "build-controller-aid");
public static final  PairElement SLOT_GAMECONTROLAID = new PairElement(CONTEXT, "gamecontrol-aid");
public static final  PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");
public static final  PairElement SLOT_PLAYERMANAGERAID = new PairElement(CONTEXT, "player-manager-aid");
public static final  PairElement SLOT_TOPOLOGY = new PairElement(CONTEXT, "topology");
public static final  PairElement SLOT_TRADECONTROLLERAID = new PairElement(CONTEXT, "trade-controller-aid");

// slot table
protected static final Hashtable TYPE_MAP;

static {
    // Filled once at class initialization, so the table is ready before any instance hands it to
    // the base class.
    TYPE_MAP = new Hashtable();
	TYPE_MAP.put(SLOT_BANKAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_BOARDAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_BUILDCONTROLLERAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_GAMECONTROLAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
	TYPE_MAP.put(SLOT_PLAYERMANAGERAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_TOPOLOGY, Topology.class);
	TYPE_MAP.put(SLOT_TRADECONTROLLERAID, AgentIdentifier.class);
}

public InitPlayerAction() {
    // The shared static table goes to the base class as is, so every instance works against the
    // same slot definitions.
    super(TYPE,CONTEXT,TYPE_MAP);
}

public static InitPlayerAction fromString(String str) throws ParseException {
    // Starts empty so the parser can fill slots one by one, and a ParseException from the parser
    // ends the call without returning an instance.
    InitPlayerAction instance = new InitPlayerAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
}

    public InitPlayerAction(AgentIdentifier bankaid, AgentIdentifier boardaid, AgentIdentifier buildcontrolleraid, AgentIdentifier gamecontrolaid, PlayerList playerlist, AgentIdentifier playermanageraid, Topology topology, AgentIdentifier tradecontrolleraid) {
      // this() runs first so that type, context and slot table are set before any setter calls
      // put.
      this();
        // Each argument is stored only when non-null, so a call with null for every argument
        // except the player list fills just the player-list slot.
        if (bankaid != null ) {
  
    setBankAid(bankaid);
        }  
        if (boardaid != null ) {
  
    setBoardAid(boardaid);
        }  
        if (buildcontrolleraid != null ) {
  
    setBuildControllerAid(buildcontrolleraid);
        }  
        if (gamecontrolaid != null ) {
  
    setGamecontrolAid(gamecontrolaid);
        }  
        if (playerlist != null ) {
  
    setPlayerList(playerlist);
        }  
        if (playermanageraid != null ) {
  
    setPlayerManagerAid(playermanageraid);
        }  
        if (topology != null ) {
  
    setTopology(topology);
        }  
        if (tradecontrolleraid != null ) {
  
    setTradeControllerAid(tradecontrolleraid);
        }  
    }

public void setBankAid(AgentIdentifier value) {
	put(SLOT_BANKAID, value);
}

public AgentIdentifier getBankAid() {
	// Each getter casts the stored value, so a slot holding another class would throw
	// ClassCastException here.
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

public void setPlayerList(PlayerList value) {
	put(SLOT_PLAYERLIST, value);
}

public PlayerList getPlayerList() {
	return (PlayerList) get(SLOT_PLAYERLIST);
}

public void setPlayerManagerAid(AgentIdentifier value) {
	put(SLOT_PLAYERMANAGERAID, value);
}

public AgentIdentifier getPlayerManagerAid() {
	return (AgentIdentifier) get(SLOT_PLAYERMANAGERAID);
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
    public static InitPlayerAction fromAclMessage(AclMessage message) {
         InitPlayerAction slTemp = null;
         try {
           // If the result read throws or returns null, the content is read again as an action.
           slTemp = (InitPlayerAction) Sl0Creator.getTypesafeResult(InitPlayerAction.class, message);
         }
         catch (Exception e) {
             // well, try something different.
         }  
         if (slTemp == null) {
             return (InitPlayerAction) Sl0Creator.getTypesafeAction(InitPlayerAction.class, message);
         }  
         return slTemp;
    }  

 
    public AclMessage toAclMessage(AgentIdentifier receiver) {
        // Wraps this tuple as the content of an action request to receiver.
        return Sl0Creator.createActionRequest(receiver, this);
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        // Pairs this tuple with the literal action name "no_op" in a result inform to receiver.
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }

}

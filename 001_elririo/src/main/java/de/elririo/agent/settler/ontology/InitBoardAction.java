/*
 * Builds and reads the message payload that carries a bank id, a player list, a board topology and
 * a trade controller id under the "Settler" context. Each value sits in an inherited key-value
 * slot keyed by a PairElement, and TYPE_MAP tells the base class which class each slot holds.
 * Instances come from the no-arg constructor, the filling constructor, SL text through fromString
 * or an incoming AclMessage through fromAclMessage. They go out as an action request or a result
 * inform.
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

public class InitBoardAction extends GenericKVT {

    public static final String TYPE = "init-board-action";

// slot attributes
 

public static final PairElement CONTEXT = new PairElement("Settler");

/**
 * Each slot key pairs the shared CONTEXT with a slot name, so the same name under another context
 * would be a different key.
 */
public static final  PairElement SLOT_BANKAID = new PairElement(CONTEXT, "bank-aid");
public static final  PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");
public static final  PairElement SLOT_TOPOLOGY = new PairElement(CONTEXT, "topology");
public static final  PairElement SLOT_TRADECONTROLLERAID = new PairElement(CONTEXT, "trade-controller-aid");

// slot table
protected static final Hashtable TYPE_MAP;

static {
    // Runs once when the class is initialized, so the table is complete before any constructor
    // hands it to the base class.
    TYPE_MAP = new Hashtable();
	TYPE_MAP.put(SLOT_BANKAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
	TYPE_MAP.put(SLOT_TOPOLOGY, Topology.class);
	TYPE_MAP.put(SLOT_TRADECONTROLLERAID, AgentIdentifier.class);
}

public InitBoardAction() {
    super(TYPE,CONTEXT,TYPE_MAP);
}

public static InitBoardAction fromString(String str) throws ParseException {
    InitBoardAction instance = new InitBoardAction();
    Sl1Parser parser = new Sl1Parser(str);
    // The parser writes the parsed values into the empty instance's slots, and a ParseException
    // from it reaches the caller.
    parser.fillKeyValueTuple(instance);
    return instance;
}

    public InitBoardAction(AgentIdentifier bankaid, PlayerList playerlist, Topology topology, AgentIdentifier tradecontrolleraid) {
      this();
        // A null argument leaves its slot unset rather than storing null, so passing null for
        // topology fills only three slots.
        if (bankaid != null ) {
  
    setBankAid(bankaid);
        }  
        if (playerlist != null ) {
  
    setPlayerList(playerlist);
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

public void setTradeControllerAid(AgentIdentifier value) {
	put(SLOT_TRADECONTROLLERAID, value);
}

public AgentIdentifier getTradeControllerAid() {
	return (AgentIdentifier) get(SLOT_TRADECONTROLLERAID);
}
    public static InitBoardAction fromAclMessage(AclMessage message) {
         InitBoardAction slTemp = null;
         try {
           // The content is read as a result first, and a thrown exception or a null result both
           // lead to reading it as an action below.
           slTemp = (InitBoardAction) Sl0Creator.getTypesafeResult(InitBoardAction.class, message);
         }
         catch (Exception e) {
             // well, try something different.
         }  
         if (slTemp == null) {
             return (InitBoardAction) Sl0Creator.getTypesafeAction(InitBoardAction.class, message);
         }  
         return slTemp;
    }  

 
    public AclMessage toAclMessage(AgentIdentifier receiver) {
        return Sl0Creator.createActionRequest(receiver, this);
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        // The result inform pairs this tuple with the literal action name "no_op".
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }

}

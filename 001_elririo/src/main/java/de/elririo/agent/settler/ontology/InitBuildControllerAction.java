/*
 * Holds the setup payload naming the bank, the board and the player list under the "Settler"
 * context. The values are stored in inherited slots whose value classes TYPE_MAP declares for the
 * base class. The filling constructor and the setters write slots, fromString fills an empty
 * instance from SL text, and fromAclMessage rebuilds one from a received message. toAclMessage and
 * toAclInform wrap the instance for sending as a request or as a result inform.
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

public class InitBuildControllerAction extends GenericKVT {

    public static final String TYPE = "init-build-controller-action";

// slot attributes
 

public static final PairElement CONTEXT = new PairElement("Settler");

public static final  PairElement SLOT_BANKAID = new PairElement(CONTEXT, "bank-aid");
public static final  PairElement SLOT_BOARDAID = new PairElement(CONTEXT, "board-aid");
public static final  PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");

// slot table
protected static final Hashtable TYPE_MAP;

static {
    // TYPE_MAP is static and shared by every instance, and it is filled at class initialization
    // before the first object is built.
    TYPE_MAP = new Hashtable();
	TYPE_MAP.put(SLOT_BANKAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_BOARDAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
}

public InitBuildControllerAction() {
    super(TYPE,CONTEXT,TYPE_MAP);
}

public static InitBuildControllerAction fromString(String str) throws ParseException {
    // Starting from the no-arg constructor gives the parser an instance already bound to this
    // type, context and slot table.
    InitBuildControllerAction instance = new InitBuildControllerAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
}

    public InitBuildControllerAction(AgentIdentifier bankaid, AgentIdentifier boardaid, PlayerList playerlist) {
      this();
        // Only non-null arguments are stored, so new InitBuildControllerAction(bank, null, list)
        // leaves the board-aid slot unset.
        if (bankaid != null ) {
  
    setBankAid(bankaid);
        }  
        if (boardaid != null ) {
  
    setBoardAid(boardaid);
        }  
        if (playerlist != null ) {
  
    setPlayerList(playerlist);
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

public void setPlayerList(PlayerList value) {
	put(SLOT_PLAYERLIST, value);
}

public PlayerList getPlayerList() {
	return (PlayerList) get(SLOT_PLAYERLIST);
}
    public static InitBuildControllerAction fromAclMessage(AclMessage message) {
         InitBuildControllerAction slTemp = null;
         try {
           // A failed or null result read falls through to reading the content as an action, and
           // an exception from that second read is not caught here.
           slTemp = (InitBuildControllerAction) Sl0Creator.getTypesafeResult(InitBuildControllerAction.class, message);
         }
         catch (Exception e) {
             // well, try something different.
         }  
         if (slTemp == null) {
             return (InitBuildControllerAction) Sl0Creator.getTypesafeAction(InitBuildControllerAction.class, message);
         }  
         return slTemp;
    }  

 
    public AclMessage toAclMessage(AgentIdentifier receiver) {
        // Wraps this tuple as the content of an action request addressed to receiver.
        return Sl0Creator.createActionRequest(receiver, this);
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }

}

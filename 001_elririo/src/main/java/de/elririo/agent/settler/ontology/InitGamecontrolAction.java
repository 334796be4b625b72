/*
 * Carries the setup values for game control: bank, board and build controller ids, a player list
 * and a minimum player count, each in a "Settler"-context slot. TYPE_MAP declares each slot's
 * class for the inherited key-value store, and it holds minplayers as an Integer. Objects are
 * created empty, from constructor arguments, from SL text or from an AclMessage. They leave as an
 * action request or a result inform, and the getters cast stored values back to their declared
 * classes.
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

public class InitGamecontrolAction extends GenericKVT {

    public static final String TYPE = "init-gamecontrol-action";

// slot attributes
 

public static final PairElement CONTEXT = new PairElement("Settler");

public static final  PairElement SLOT_BANKAID = new PairElement(CONTEXT, "bank-aid");
public static final  PairElement SLOT_BOARDAID = new PairElement(CONTEXT, "board-aid");
public static final  PairElement SLOT_BUILDCONTROLLERAID = new PairElement(CONTEXT, "build-controller-aid");
/**
 * This slot name has no hyphen, unlike the other slot names, and parsed text must use it exactly
 * as written.
 */
public static final  PairElement SLOT_MINPLAYERS = new PairElement(CONTEXT, "minplayers");
public static final  PairElement SLOT_PLAYERLIST = new PairElement(CONTEXT, "player-list");

// slot table
protected static final Hashtable TYPE_MAP;

static {
    TYPE_MAP = new Hashtable();
	TYPE_MAP.put(SLOT_BANKAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_BOARDAID, AgentIdentifier.class);
	TYPE_MAP.put(SLOT_BUILDCONTROLLERAID, AgentIdentifier.class);
	// minplayers is the only slot here whose value is a boxed number rather than an agent id or a
	// player list.
	TYPE_MAP.put(SLOT_MINPLAYERS, Integer.class);
	TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
}

public InitGamecontrolAction() {
    super(TYPE,CONTEXT,TYPE_MAP);
}

public static InitGamecontrolAction fromString(String str) throws ParseException {
    InitGamecontrolAction instance = new InitGamecontrolAction();
    Sl1Parser parser = new Sl1Parser(str);
    parser.fillKeyValueTuple(instance);
    return instance;
}

    /**
     * minplayers arrives as an Integer so that null can mean unset, and the null check below keeps
     * the unboxing into setMinplayers(int) from failing. For example, new InitGamecontrolAction(b,
     * d, c, null, l) leaves the slot empty.
     */
    public InitGamecontrolAction(AgentIdentifier bankaid, AgentIdentifier boardaid, AgentIdentifier buildcontrolleraid, Integer minplayers, PlayerList playerlist) {
      this();
        if (bankaid != null ) {
  
    setBankAid(bankaid);
        }  
        if (boardaid != null ) {
  
    setBoardAid(boardaid);
        }  
        if (buildcontrolleraid != null ) {
  
    setBuildControllerAid(buildcontrolleraid);
        }  
        if (minplayers != null ) {
  
    setMinplayers(minplayers);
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

public void setBuildControllerAid(AgentIdentifier value) {
	put(SLOT_BUILDCONTROLLERAID, value);
}

public AgentIdentifier getBuildControllerAid() {
	return (AgentIdentifier) get(SLOT_BUILDCONTROLLERAID);
}

public void setMinplayers(int value) {
	// Boxes the int so the slot holds an Integer, which matches the class TYPE_MAP declares for
	// it.
	put(SLOT_MINPLAYERS, new Integer(value));
}

public int getMinplayers() {
	// Casts and unboxes the stored value, so the slot must hold an Integer; setMinplayers(4) reads
	// back as 4.
	return ((Integer) get(SLOT_MINPLAYERS)).intValue();
}

public void setPlayerList(PlayerList value) {
	put(SLOT_PLAYERLIST, value);
}

public PlayerList getPlayerList() {
	return (PlayerList) get(SLOT_PLAYERLIST);
}
    public static InitGamecontrolAction fromAclMessage(AclMessage message) {
         InitGamecontrolAction slTemp = null;
         try {
           // If the result read throws or yields null, the message is read again as an action.
           slTemp = (InitGamecontrolAction) Sl0Creator.getTypesafeResult(InitGamecontrolAction.class, message);
         }
         catch (Exception e) {
             // well, try something different.
         }  
         if (slTemp == null) {
             return (InitGamecontrolAction) Sl0Creator.getTypesafeAction(InitGamecontrolAction.class, message);
         }  
         return slTemp;
    }  

 
    public AclMessage toAclMessage(AgentIdentifier receiver) {
        return Sl0Creator.createActionRequest(receiver, this);
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        // Sends this tuple back as the result of an action named by the literal "no_op".
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }

}

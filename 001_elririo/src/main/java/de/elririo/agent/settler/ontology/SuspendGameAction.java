/*
 * Represents a request to suspend a game as a slot-less action in the "Settler" context, carrying
 * nothing but its type name. Instances are made empty or from an SL string, recovered from an
 * incoming ACL message, and turned into outgoing messages through Sl0Creator, either as an action
 * request or as an inform of the "no_op" result.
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

/**
 * Action to suspend a running game.
 */
public class SuspendGameAction extends GenericKVT {

    public final static String TYPE = "suspend-game-action";

    public final static PairElement CONTEXT = new PairElement("Settler");
    

    protected static final Hashtable TYPE_MAP;

    static 
    {
        // The empty map means the action has no slots and no setters or getters.
        TYPE_MAP = new Hashtable(); 
    }

    public SuspendGameAction()
    {
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    public static SuspendGameAction fromString (String str) throws ParseException
    {
        SuspendGameAction obj = new SuspendGameAction();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(obj);
        return obj;
    }

    

    public static SuspendGameAction fromAclMessage(AclMessage message) {
        SuspendGameAction slTemp = null;
        try {
            slTemp = (SuspendGameAction)Sl0Creator.getTypesafeResult(SuspendGameAction.class, message);
        }
        catch(Exception e) {
        }
        // An exception in the result lookup leaves slTemp null, so it also leads to the action
        // lookup.
        if(slTemp == null)
            return (SuspendGameAction)Sl0Creator.getTypesafeAction(SuspendGameAction.class, message);
        else
            return slTemp;
    }

    public AclMessage toAclMessage(AgentIdentifier receiver) {
        return Sl0Creator.createActionRequest(receiver, this); 
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        return Sl0Creator.createResultInform(receiver, "no_op", this); 
    }
}

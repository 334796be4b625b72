/*
 * A slot-less action in the "Settler" context: its type map is empty, so an instance carries only
 * its type name. It can be parsed from an SL string, recovered from an ACL message, or sent as an
 * action request or as a result inform of the "no_op" action.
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
 * Action to show the board state.
 */
public class ShowBoardAction extends GenericKVT {

    public final static String TYPE = "show-board-action";

    public final static PairElement CONTEXT = new PairElement("Settler");
    

    protected static final Hashtable TYPE_MAP;

    static 
    {
        // No slots are declared, so the class has no setters or getters and its only constructor
        // takes no arguments.
        TYPE_MAP = new Hashtable(); 
    }

    public ShowBoardAction()
    {
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    public static ShowBoardAction fromString (String str) throws ParseException
    {
        ShowBoardAction obj = new ShowBoardAction();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(obj);
        return obj;
    }

    

    public static ShowBoardAction fromAclMessage(AclMessage message) {
        ShowBoardAction slTemp = null;
        try {
            slTemp = (ShowBoardAction)Sl0Creator.getTypesafeResult(ShowBoardAction.class, message);
        }
        catch(Exception e) {
        }
        // The result lookup runs first; when it throws or yields null, the message is read as an
        // action instead.
        if(slTemp == null)
            return (ShowBoardAction)Sl0Creator.getTypesafeAction(ShowBoardAction.class, message);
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

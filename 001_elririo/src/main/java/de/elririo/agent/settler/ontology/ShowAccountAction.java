/*
 * Wraps a Resources value under a single "resources" slot as an action in the "Settler" context.
 * Instances come from an SL string, the one-argument constructor or an incoming ACL message, and
 * go out either as an action request or as a result inform; Sl0Creator builds both outgoing
 * messages from this object.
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
 * Action to show the resources of an account.
 */
public class ShowAccountAction extends GenericKVT {

    public final static String TYPE = "show-account-action";

    public final static PairElement CONTEXT = new PairElement("Settler");
    
    public final static PairElement SLOT_RESOURCES = new PairElement (
        CONTEXT,
        "resources"
    );

    protected static final Hashtable TYPE_MAP;

    static 
    {
        TYPE_MAP = new Hashtable();
        // The type map ties the resources slot to the Resources class, and every instance hands
        // this same map to the superclass.
        TYPE_MAP.put(SLOT_RESOURCES, Resources.class);
    }

    public ShowAccountAction()
    {
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    public static ShowAccountAction fromString (String str) throws ParseException
    {
        ShowAccountAction obj = new ShowAccountAction();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(obj);
        return obj;
    }

    
    /**
     * Constructor for ShowAccountAction, which sets all parameters within one call.
     */
    public ShowAccountAction(
        Resources resources)
    {
        this();
        // A null argument leaves the resources slot unset.
        if (resources != null)
            setResources(resources);
    }
    
    /**
     * Set the value of a resources parameter.
     */
    public void setResources (Resources val)
    {
        put(SLOT_RESOURCES, val);
    }

    /**
     * Return the value of a resources parameter.
     * @see #setResources
     */
    public Resources getResources ()
    {
        return (Resources)get(SLOT_RESOURCES);
    }
    

    public static ShowAccountAction fromAclMessage(AclMessage message) {
        ShowAccountAction slTemp = null;
        try {
            slTemp = (ShowAccountAction)Sl0Creator.getTypesafeResult(ShowAccountAction.class, message);
        }
        catch(Exception e) {
        }
        // Any exception from the result lookup is swallowed; a null result, including one left by
        // such an exception, falls back to reading the message as an action of this type.
        if(slTemp == null)
            return (ShowAccountAction)Sl0Creator.getTypesafeAction(ShowAccountAction.class, message);
        else
            return slTemp;
    }

    public AclMessage toAclMessage(AgentIdentifier receiver) {
        return Sl0Creator.createActionRequest(receiver, this); 
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        // The inform carries this object as the result of the action named by the fixed string
        // "no_op".
        return Sl0Creator.createResultInform(receiver, "no_op", this); 
    }
}

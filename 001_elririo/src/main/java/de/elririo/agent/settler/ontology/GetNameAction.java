package de.elririo.agent.settler.ontology;

/**
 * Represents an action that just asks for a name.
 */
public class GetNameAction extends de.elririo.agent.repr.common.GenericKVT {
    
    public static final String TYPE = "get-name-action";
    
    public static final de.elririo.agent.repr.common.PairElement CONTEXT = new de.elririo.agent.repr.common.PairElement("Settler");
    
    /** Internal use only. Map for used slots and their types */
    protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();
    
    /**
     * Creates empty object with type = {@link GetNameAction#TYPE}
     */
    public GetNameAction() {
        
        // This type has no slots: TYPE_MAP stays empty, as no static block fills it.
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    /**
     * Create object for the given string as SL1.
     * @param string The string should contain the SL1 of the object.
     * @throws ParseException
     */
    public static GetNameAction fromString(String string)
            throws de.elririo.agent.repr.sl.ParseException {
        
        GetNameAction instance = new GetNameAction();
        de.elririo.agent.repr.sl.Sl1Parser sl1parser = new de.elririo.agent.repr.sl.Sl1Parser(string);
        sl1parser.fillKeyValueTuple(instance);
        return instance;
    }
    
    /* Translation Methods */
    /**
     * Returns the result.
     * The message is read as a result first and as an action otherwise.
     * If no such object is found or it has a different type
     * the method returns null.
     *
     * @param message The message should contain an object of type
     *          {@link GetNameAction#TYPE}
     * @return An object read from the message
     */
    public static GetNameAction fromAclMessage(de.elririo.agent.repr.acl.AclMessage message) {
        
        GetNameAction sl1Temp = null;
        try{
            // Any exception from reading the message as a result is swallowed so the action
            // reading is tried next.
            sl1Temp = (GetNameAction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeResult(GetNameAction.class,message);
        } catch (Exception exp) {
            /* do nothing... */
        }
        if (sl1Temp == null) {
            // Exceptions from this second reading are not caught and reach the caller.
            sl1Temp = (GetNameAction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeAction(GetNameAction.class,message);
        }
        return sl1Temp;
    }
    
    /**
     * Creates a ActionRequest with this object
     * The Receiver is supplied as the argument to the method.
     *
     * @param receiver The receiver of the generated ACL message.
     * @return A ACL message with the sl1 representation of the object as action
     */
    public de.elririo.agent.repr.acl.AclMessage toAclMessage(de.elririo.agent.repr.acl.AgentIdentifier receiver) {
        
        // Sends this object as the action of a request to the receiver.
        return de.elririo.agent.repr.sl.Sl0Creator.createActionRequest(receiver, this);
    }
    
    public de.elririo.agent.repr.acl.AclMessage toAclInform(de.elririo.agent.repr.acl.AgentIdentifier receiver) {
        
        // Sends this object as the result of an action named "no_op".
        return de.elririo.agent.repr.sl.Sl0Creator.createResultInform(receiver, "no_op", this);
    }
}

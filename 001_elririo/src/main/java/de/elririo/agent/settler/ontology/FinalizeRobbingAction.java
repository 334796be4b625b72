package de.elririo.agent.settler.ontology;

/**
 * Action naming the robbed and the robbing player to finalize a robbery.
 */
public class FinalizeRobbingAction extends de.elririo.agent.repr.common.GenericKVT {
    
    public static final String TYPE = "finalize-robbing-action";
    
    public static final de.elririo.agent.repr.common.PairElement CONTEXT = new de.elririo.agent.repr.common.PairElement("Settler");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_ROBBEDPLAYER = new de.elririo.agent.repr.common.PairElement(CONTEXT, "robbed-player");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_ROBBINGPLAYER = new de.elririo.agent.repr.common.PairElement(CONTEXT, "robbing-player");
    
    /** Internal use only. Map for used slots and their types */
    protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();
    
    static {
        // Both slots hold a PlayerId, so the types cannot tell robbed from robbing; swapped
        // arguments go unnoticed.
        TYPE_MAP.put(SLOT_ROBBEDPLAYER, PlayerId.class);
        TYPE_MAP.put(SLOT_ROBBINGPLAYER, PlayerId.class);
    }
    
    /**
     * Creates empty object with type = {@link FinalizeRobbingAction#TYPE}
     */
    public FinalizeRobbingAction() {
        
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    /**
     * Create object for the given string as SL1.
     * @param string The string should contain the SL1 of the object.
     * @throws ParseException
     */
    public static FinalizeRobbingAction fromString(String string)
            throws de.elririo.agent.repr.sl.ParseException {
        
        FinalizeRobbingAction instance = new FinalizeRobbingAction();
        de.elririo.agent.repr.sl.Sl1Parser sl1parser = new de.elririo.agent.repr.sl.Sl1Parser(string);
        sl1parser.fillKeyValueTuple(instance);
        return instance;
    }
    
    /**
     * Initializes all non-null slots and returns an initialized instance of this object
     * @param robbedplayer
     * @param robbingplayer
     */
    public FinalizeRobbingAction(PlayerId robbedplayer, PlayerId robbingplayer) {
        this();
        // Null arguments leave their slot unset, so either player may be missing from the action.
        if(robbedplayer != null)
            this.setRobbedPlayer(robbedplayer);
        if(robbingplayer != null)
            this.setRobbingPlayer(robbingplayer);
        
    }
    
    /**
     * Set-Method for SL-Slot {@link FinalizeRobbingAction#SLOT_ROBBEDPLAYER}.
     *
     * @param robbedplayer
     */
    public void setRobbedPlayer(PlayerId robbedplayer) {
        this.put(SLOT_ROBBEDPLAYER, robbedplayer);
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link FinalizeRobbingAction#SLOT_ROBBEDPLAYER}.
     */
    
    public PlayerId getRobbedPlayer() {
        // A null from get passes through the cast, so an unset slot yields null here.
        return (PlayerId) this.get(SLOT_ROBBEDPLAYER);
    }
    
    /**
     * Set-Method for SL-Slot {@link FinalizeRobbingAction#SLOT_ROBBINGPLAYER}.
     *
     * @param robbingplayer
     */
    public void setRobbingPlayer(PlayerId robbingplayer) {
        this.put(SLOT_ROBBINGPLAYER, robbingplayer);
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link FinalizeRobbingAction#SLOT_ROBBINGPLAYER}.
     */
    
    public PlayerId getRobbingPlayer() {
        // Same for the robbing player: an unset slot yields null.
        return (PlayerId) this.get(SLOT_ROBBINGPLAYER);
    }
    
    /* Translation Methods */
    /**
     * Returns the result.
     * The message is read as a result first and as an action otherwise.
     * If no such object is found or it has a different type
     * the method returns null.
     *
     * @param message The message should contain an object of type
     *          {@link FinalizeRobbingAction#TYPE}
     * @return An object read from the message
     */
    public static FinalizeRobbingAction fromAclMessage(de.elririo.agent.repr.acl.AclMessage message) {
        
        FinalizeRobbingAction sl1Temp = null;
        try{
            // Any exception from reading the message as a result is swallowed so the action
            // reading is tried next.
            sl1Temp = (FinalizeRobbingAction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeResult(FinalizeRobbingAction.class,message);
        } catch (Exception exp) {
            /* do nothing... */
        }
        if (sl1Temp == null) {
            // Exceptions from this second reading are not caught and reach the caller.
            sl1Temp = (FinalizeRobbingAction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeAction(FinalizeRobbingAction.class,message);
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

package de.elririo.agent.settler.ontology;

/**
 * Action with a single slot, the integer game id.
 */
public class EnlistGameAction extends de.elririo.agent.repr.common.GenericKVT {
	
	public static final String TYPE = "enlist-game-action"; 
	
	public static final de.elririo.agent.repr.common.PairElement CONTEXT = new de.elririo.agent.repr.common.PairElement("Settler");
	
	public static final de.elririo.agent.repr.common.PairElement SLOT_GAMEID = new de.elririo.agent.repr.common.PairElement(CONTEXT, "game-id");
	
	/** Internal use only. Map for used slots and their types */
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();
	
	static {
		// The slot type is Integer, so values are boxed on set and unboxed on get.
		TYPE_MAP.put(SLOT_GAMEID, java.lang.Integer.class);		
	}
	
	/**
	 * Creates empty object with type = {@link EnlistGameAction#TYPE}
	 */
	public EnlistGameAction() {
		
		super(TYPE, CONTEXT, TYPE_MAP);
	}
	
	/**
	 * Create object for the given string as SL1.
	 * @param string The string should contain the SL1 of the object.
	 * @throws ParseException
	 */
	public static EnlistGameAction fromString(String string) throws de.elririo.agent.repr.sl.ParseException {
		
		EnlistGameAction instance = new EnlistGameAction();
		de.elririo.agent.repr.sl.Sl1Parser sl1parser = new de.elririo.agent.repr.sl.Sl1Parser(string);
		sl1parser.fillKeyValueTuple(instance);
		return instance;
	}
	
			/**
	 * Initializes all non-null slots and returns an initialized instance of this object
	 * @param gameid
	 */
	public EnlistGameAction(java.lang.Integer gameid) {
		this();
		// The null check keeps a null from being unboxed for setGameId(int), which would throw
		// NullPointerException.
		if (gameid != null) this.setGameId(gameid);
		
	}
	
	/**
	 * Set-Method for SL-Slot {@link EnlistGameAction#SLOT_GAMEID}.
	 *
	 * @param gameid
	 */
	public void setGameId(int gameid) {
		this.put(SLOT_GAMEID, new java.lang.Integer(gameid));
		
	}
	
	/**
	 * Return-Methode for SL-Slot {@link EnlistGameAction#SLOT_GAMEID}.
	 */
	
	public int getGameId() {
		// If get returns null because the slot is unset, intValue throws NullPointerException, so
		// callers need the slot set first.
		return ((java.lang.Integer)this.get(SLOT_GAMEID)).intValue();
	}
	
	
	
	
	
	/* Translation Methods */
	/**
	 * Returns the result.  
	 * The message is read as a result first and as an action otherwise.
	 * If no such object is found or it has a different type 
	 * the method returns null.
	 *
	 * @param message The message should contain an object of type 
	 *          {@link EnlistGameAction#TYPE}
	 * @return An object read from the message
	 */
	public static EnlistGameAction fromAclMessage(de.elririo.agent.repr.acl.AclMessage message) {
		
		EnlistGameAction sl1Temp = null;
		// Any exception from reading the message as a result is swallowed so the action reading is
		// tried next.
		try{
			sl1Temp = (EnlistGameAction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeResult(EnlistGameAction.class,message);
		} catch (Exception exp) { /* do nothing... */ }
		if (sl1Temp == null) {
			// Exceptions from this second reading are not caught and reach the caller.
			sl1Temp = (EnlistGameAction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeAction(EnlistGameAction.class,message);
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
	public de.elririo.agent.repr.acl.AclMessage toAclMessage(de.elririo.agent.repr.acl.AgentIdentifier receiver){
		
		return de.elririo.agent.repr.sl.Sl0Creator.createActionRequest(receiver, this);
	}
	
	
    public de.elririo.agent.repr.acl.AclMessage toAclInform(de.elririo.agent.repr.acl.AgentIdentifier receiver) {	
		
        // Sends this object as the result of an action named "no_op".
        return de.elririo.agent.repr.sl.Sl0Creator.createResultInform(receiver, "no_op", this);
    }
}

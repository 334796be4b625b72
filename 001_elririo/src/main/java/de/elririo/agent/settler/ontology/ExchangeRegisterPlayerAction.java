package de.elririo.agent.settler.ontology;

/**
 * Action with a single slot, the new player as a PlayerMapping.
 */
public class ExchangeRegisterPlayerAction extends de.elririo.agent.repr.common.GenericKVT {
	
	public static final String TYPE = "exchange-register-player-action"; 
	
	public static final de.elririo.agent.repr.common.PairElement CONTEXT = new de.elririo.agent.repr.common.PairElement("Settler");
	
	public static final de.elririo.agent.repr.common.PairElement SLOT_NEWPLAYER = new de.elririo.agent.repr.common.PairElement(CONTEXT, "new-player");
	
	/** Internal use only. Map for used slots and their types */
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();
	
	static {
		TYPE_MAP.put(SLOT_NEWPLAYER, PlayerMapping.class);		
	}
	
	/**
	 * Creates empty object with type = {@link ExchangeRegisterPlayerAction#TYPE}
	 */
	public ExchangeRegisterPlayerAction() {
		
		super(TYPE, CONTEXT, TYPE_MAP);
	}
	
	/**
	 * Create object for the given string as SL1.
	 * @param string The string should contain the SL1 of the object.
	 * @throws ParseException
	 */
	public static ExchangeRegisterPlayerAction fromString(String string) throws de.elririo.agent.repr.sl.ParseException {
		
		ExchangeRegisterPlayerAction instance = new ExchangeRegisterPlayerAction();
		de.elririo.agent.repr.sl.Sl1Parser sl1parser = new de.elririo.agent.repr.sl.Sl1Parser(string);
		sl1parser.fillKeyValueTuple(instance);
		return instance;
	}
	
			/**
	 * Initializes all non-null slots and returns an initialized instance of this object
	 * @param newplayer
	 */
	public ExchangeRegisterPlayerAction(PlayerMapping newplayer) {
		this();
		// A null argument leaves the slot unset.
		if (newplayer != null) this.setNewPlayer(newplayer);
		
	}
	
	/**
	 * Set-Method for SL-Slot {@link ExchangeRegisterPlayerAction#SLOT_NEWPLAYER}.
	 *
	 * @param newplayer
	 */
	public void setNewPlayer(PlayerMapping newplayer) {
		this.put(SLOT_NEWPLAYER, newplayer);
		
	}
	
	/**
	 * Return-Methode for SL-Slot {@link ExchangeRegisterPlayerAction#SLOT_NEWPLAYER}.
	 */
	
	public PlayerMapping getNewPlayer() {
		// A null from get passes through the cast, so an unset slot yields null here.
		return (PlayerMapping) this.get(SLOT_NEWPLAYER);
	}
	
	
	
	
	
	/* Translation Methods */
	/**
	 * Returns the result.  
	 * The message is read as a result first and as an action otherwise.
	 * If no such object is found or it has a different type 
	 * the method returns null.
	 *
	 * @param message The message should contain an object of type 
	 *          {@link ExchangeRegisterPlayerAction#TYPE}
	 * @return An object read from the message
	 */
	public static ExchangeRegisterPlayerAction fromAclMessage(de.elririo.agent.repr.acl.AclMessage message) {
		
		ExchangeRegisterPlayerAction sl1Temp = null;
		try{
			// Any exception from reading the message as a result is swallowed so the action
			// reading is tried next.
			sl1Temp = (ExchangeRegisterPlayerAction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeResult(ExchangeRegisterPlayerAction.class,message);
		} catch (Exception exp) { /* do nothing... */ }
		if (sl1Temp == null) {
			// Exceptions from this second reading are not caught and reach the caller.
			sl1Temp = (ExchangeRegisterPlayerAction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeAction(ExchangeRegisterPlayerAction.class,message);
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
		
		// Sends this object as the action of a request to the receiver.
		return de.elririo.agent.repr.sl.Sl0Creator.createActionRequest(receiver, this);
	}
	
	
    public de.elririo.agent.repr.acl.AclMessage toAclInform(de.elririo.agent.repr.acl.AgentIdentifier receiver) {	
		
        // Sends this object as the result of an action named "no_op".
        return de.elririo.agent.repr.sl.Sl0Creator.createResultInform(receiver, "no_op", this);
    }
}

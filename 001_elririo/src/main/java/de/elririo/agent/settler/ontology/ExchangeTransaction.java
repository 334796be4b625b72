package de.elririo.agent.settler.ontology;

/**
 * Class representing an exchange transaction with an incoming and an outgoing resource.
 */
public class ExchangeTransaction extends de.elririo.agent.repr.common.GenericKVT {
    
    public static final String TYPE = "exchange-transaction";
    
    public static final de.elririo.agent.repr.common.PairElement CONTEXT = new de.elririo.agent.repr.common.PairElement("Settler");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_INCOMING = new de.elririo.agent.repr.common.PairElement(CONTEXT, "incoming");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_OUTGOING = new de.elririo.agent.repr.common.PairElement(CONTEXT, "outgoing");
    
    /**
     * Internal use only. Map for used slots and their types
     */
    protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();
    
    static {
        // Both directions share the Resource type, so the setters accept any Resource subtype,
        // such as Grain, on either side.
        TYPE_MAP.put(SLOT_INCOMING, Resource.class);
        TYPE_MAP.put(SLOT_OUTGOING, Resource.class);
    }
    
    /**
     * Creates empty object with type = {@link ExchangeTransaction#TYPE}
     */
    public ExchangeTransaction() {
        
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    /**
     * Create object for the given string as SL1.
     * @param string The string should contain the SL1 of the object.
     * @throws ParseException
     */
    public static ExchangeTransaction fromString(String string)
            throws de.elririo.agent.repr.sl.ParseException {
        
        ExchangeTransaction instance = new ExchangeTransaction();
        de.elririo.agent.repr.sl.Sl1Parser sl1parser = new de.elririo.agent.repr.sl.Sl1Parser(string);
        sl1parser.fillKeyValueTuple(instance);
        return instance;
    }
    
    /**
     * Initializes all non-null slots and returns an initialized instance of this object
     * @param incoming
     * @param outgoing
     */
    public ExchangeTransaction(Resource incoming, Resource outgoing) {
        this();
        // Each side is set only when non-null, so a transaction may carry one side or none.
        if(incoming != null)
            this.setIncoming(incoming);
        if(outgoing != null)
            this.setOutgoing(outgoing);
        
    }
    
    /**
     * Set-Method for SL-Slot {@link ExchangeTransaction#SLOT_INCOMING}.
     *
     * @param incoming
     */
    public void setIncoming(Resource incoming) {
        this.put(SLOT_INCOMING, incoming);
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link ExchangeTransaction#SLOT_INCOMING}.
     */
    
    public Resource getIncoming() {
        // A null from get passes through the cast, so an unset slot yields null here.
        return (Resource) this.get(SLOT_INCOMING);
    }
    
    /**
     * Set-Method for SL-Slot {@link ExchangeTransaction#SLOT_OUTGOING}.
     *
     * @param outgoing
     */
    public void setOutgoing(Resource outgoing) {
        this.put(SLOT_OUTGOING, outgoing);
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link ExchangeTransaction#SLOT_OUTGOING}.
     */
    
    public Resource getOutgoing() {
        // Same for the outgoing side: an unset slot yields null.
        return (Resource) this.get(SLOT_OUTGOING);
    }
    
    /* Translation Methods */
    /**
     * Returns the result.
     * The message is read as a result first and as a predicate otherwise.
     * If no such object is found or it has a different type
     * the method returns null.
     *
     * @param message The message should contain an object of type
     *          {@link ExchangeTransaction#TYPE}
     * @return An object read from the message
     */
    public static ExchangeTransaction fromAclMessage(de.elririo.agent.repr.acl.AclMessage message) {
        
        ExchangeTransaction sl1Temp = null;
        try{
            // Any exception from reading the message as a result is swallowed so the predicate
            // reading is tried next.
            sl1Temp = (ExchangeTransaction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeResult(ExchangeTransaction.class,message);
        } catch (Exception exp) {
            /* do nothing... */
        }
        if (sl1Temp == null) {
            // Falls back to reading a predicate, not an action; exceptions from this reading reach
            // the caller.
            sl1Temp = (ExchangeTransaction) de.elririo.agent.repr.sl.Sl0Creator.getTypesafePredicate(ExchangeTransaction.class,message);
        }
        return sl1Temp;
    }
}

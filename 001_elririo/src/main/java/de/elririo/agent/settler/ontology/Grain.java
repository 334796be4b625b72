package de.elririo.agent.settler.ontology;

public class Grain extends Resource {

    public static final String TYPE = "grain";
    
    /** Internal use only. Map for used slots and their types */
    protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();
    
    static {
        // Copies Resource's slot types. Java initializes Resource first as the superclass, so its
        // map is already filled. Later changes to Resource.TYPE_MAP are not seen here.
        TYPE_MAP.putAll(Resource.TYPE_MAP);		
    }
    
    /**
     * Creates empty object with type = {@link Grain#TYPE}
     */
    public Grain() {
        
        // Passes the grain type and this copied map to the Resource constructor.
        super(TYPE, TYPE_MAP);
    }
    
    /**
     * Create object for the given string as SL1.
     * @param string The string should contain the SL1 of the object.
     * @throws ParseException
     */
    public static Grain fromString(String string) throws de.elririo.agent.repr.sl.ParseException {
        
        Grain instance = new Grain();
        de.elririo.agent.repr.sl.Sl1Parser sl1parser = new de.elririo.agent.repr.sl.Sl1Parser(string);
        sl1parser.fillKeyValueTuple(instance);
        return instance;
    }
    
    /**
     * Initializes all non-null slots and returns an initialized instance of this object
     * @param amount
     */
    public Grain(java.lang.Integer amount) {
        this();
        // A null amount leaves the slot unset.
        if (amount != null) this.setAmount(amount);
		
    }
    
    /* Translation Methods */
    /**
     * Returns the result.  
     * The message is read as a result first and as a predicate otherwise.
     * If no such object is found or it has a different type 
     * the method returns null.
     *
     * @param message The message should contain an object of type 
     *          {@link Grain#TYPE}
     * @return An object read from the message
     */
    public static Grain fromAclMessage(de.elririo.agent.repr.acl.AclMessage message) {
        
        Grain sl1Temp = null;
        try{
            sl1Temp = (Grain) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeResult(Grain.class,message);
        } catch (Exception exp) { /* do nothing... */ }
        if (sl1Temp == null) {
            // Falls back to reading a predicate; exceptions from this reading reach the caller.
            sl1Temp = (Grain) de.elririo.agent.repr.sl.Sl0Creator.getTypesafePredicate(Grain.class,message);
        }
        return sl1Temp;
    }
}

package de.elririo.agent.settler.ontology;

/**
 * Describes a game: its id, its name, the agent identifiers of its game control and player manager,
 * and its settings.
 */
public class Game extends de.elririo.agent.repr.common.GenericKVT {
    
    public static final String TYPE = "game";
    
    public static final de.elririo.agent.repr.common.PairElement CONTEXT = new de.elririo.agent.repr.common.PairElement("Settler");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_GAMEID = new de.elririo.agent.repr.common.PairElement(CONTEXT, "game-id");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_GAMECONTROLAID = new de.elririo.agent.repr.common.PairElement(CONTEXT, "gamecontrol-aid");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_NAME = new de.elririo.agent.repr.common.PairElement(CONTEXT, "name");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_PLAYERMANAGERAID = new de.elririo.agent.repr.common.PairElement(CONTEXT, "player-manager-aid");
    
    public static final de.elririo.agent.repr.common.PairElement SLOT_SETTINGS = new de.elririo.agent.repr.common.PairElement(CONTEXT, "settings");
    
    /** Internal use only. Map for used slots and their types */
    protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();
    
    static {
        // The game id is an Integer slot. Both agent identifiers share one type, so mixing up game
        // control and player manager is not caught by the type map.
        TYPE_MAP.put(SLOT_GAMEID, java.lang.Integer.class);
        TYPE_MAP.put(SLOT_GAMECONTROLAID, de.elririo.agent.repr.acl.AgentIdentifier.class);
        TYPE_MAP.put(SLOT_NAME, java.lang.String.class);
        TYPE_MAP.put(SLOT_PLAYERMANAGERAID, de.elririo.agent.repr.acl.AgentIdentifier.class);
        TYPE_MAP.put(SLOT_SETTINGS, Settings.class);
    }
    
    /**
     * Creates empty object with type = {@link Game#TYPE}
     */
    public Game() {
        
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    /**
     * Create object for the given string as SL1.
     * @param string The string should contain the SL1 of the object.
     * @throws ParseException
     */
    public static Game fromString(String string)
            throws de.elririo.agent.repr.sl.ParseException {
        
        Game instance = new Game();
        de.elririo.agent.repr.sl.Sl1Parser sl1parser = new de.elririo.agent.repr.sl.Sl1Parser(string);
        sl1parser.fillKeyValueTuple(instance);
        return instance;
    }
    
    /**
     * Initializes all MANDATORY slots of the object.
     * All other slots stay uninitialized and
     * must be set by using the set methods.
     * @param gameid
     * @param name
     */
    public Game(java.lang.Integer gameid, java.lang.String name) {
        this();
        // setGameId takes an int, so a null gameid is unboxed here and throws
        // NullPointerException.
        this.setGameId(gameid);
        // Unlike gameid, a null name is passed on to setName unchecked.
        this.setName(name);
        
    }
    
    /**
     * Initializes all non-null slots and returns an initialized instance of this object
     * @param gameid
     * @param gamecontrolaid
     * @param name
     * @param playermanageraid
     * @param settings
     */
    public Game(java.lang.Integer gameid, de.elririo.agent.repr.acl.AgentIdentifier gamecontrolaid, java.lang.String name, de.elririo.agent.repr.acl.AgentIdentifier playermanageraid, Settings settings) {
        this();
        // Every argument is optional and nulls leave their slot unset; for gameid the check also
        // keeps a null from being unboxed.
        if(gameid != null)
            this.setGameId(gameid);
        if(gamecontrolaid != null)
            this.setGamecontrolAid(gamecontrolaid);
        if(name != null)
            this.setName(name);
        if(playermanageraid != null)
            this.setPlayerManagerAid(playermanageraid);
        if(settings != null)
            this.setSettings(settings);
        
    }
    
    /**
     * Set-Method for SL-Slot {@link Game#SLOT_GAMEID}.
     *
     * @param gameid
     */
    public void setGameId(int gameid) {
        // Boxes the int so the stored value matches the Integer type in TYPE_MAP.
        this.put(SLOT_GAMEID, new java.lang.Integer(gameid));
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link Game#SLOT_GAMEID}.
     */
    
    public int getGameId() {
        // If get returns null because the slot is unset, intValue throws NullPointerException, so
        // callers need the slot set first.
        return ((java.lang.Integer) this.get(SLOT_GAMEID)).intValue();
    }
    
    /**
     * Set-Method for SL-Slot {@link Game#SLOT_GAMECONTROLAID}.
     *
     * @param gamecontrolaid
     */
    public void setGamecontrolAid(de.elririo.agent.repr.acl.AgentIdentifier gamecontrolaid) {
        this.put(SLOT_GAMECONTROLAID, gamecontrolaid);
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link Game#SLOT_GAMECONTROLAID}.
     */
    
    public de.elririo.agent.repr.acl.AgentIdentifier getGamecontrolAid() {
        // Object slots return null when get does, so unset identifiers, name and settings all read
        // as null.
        return (de.elririo.agent.repr.acl.AgentIdentifier) this.get(SLOT_GAMECONTROLAID);
    }
    
    /**
     * Set-Method for SL-Slot {@link Game#SLOT_NAME}.
     *
     * @param name
     */
    public void setName(java.lang.String name) {
        this.put(SLOT_NAME, name);
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link Game#SLOT_NAME}.
     */
    
    public java.lang.String getName() {
        return (java.lang.String) this.get(SLOT_NAME);
    }
    
    /**
     * Set-Method for SL-Slot {@link Game#SLOT_PLAYERMANAGERAID}.
     *
     * @param playermanageraid
     */
    public void setPlayerManagerAid(de.elririo.agent.repr.acl.AgentIdentifier playermanageraid) {
        this.put(SLOT_PLAYERMANAGERAID, playermanageraid);
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link Game#SLOT_PLAYERMANAGERAID}.
     */
    
    public de.elririo.agent.repr.acl.AgentIdentifier getPlayerManagerAid() {
        return (de.elririo.agent.repr.acl.AgentIdentifier) this.get(SLOT_PLAYERMANAGERAID);
    }
    
    /**
     * Set-Method for SL-Slot {@link Game#SLOT_SETTINGS}.
     *
     * @param settings
     */
    public void setSettings(Settings settings) {
        this.put(SLOT_SETTINGS, settings);
        
    }
    
    /**
     * Return-Methode for SL-Slot {@link Game#SLOT_SETTINGS}.
     */
    
    public Settings getSettings() {
        return (Settings) this.get(SLOT_SETTINGS);
    }
    
    /* Translation Methods */
    /**
     * Returns the result.
     * The message is read as a result first and as a predicate otherwise.
     * If no such object is found or it has a different type
     * the method returns null.
     *
     * @param message The message should contain an object of type
     *          {@link Game#TYPE}
     * @return An object read from the message
     */
    public static Game fromAclMessage(de.elririo.agent.repr.acl.AclMessage message) {
        
        Game sl1Temp = null;
        try{
            // Any exception from reading the message as a result is swallowed so the predicate
            // reading is tried next.
            sl1Temp = (Game) de.elririo.agent.repr.sl.Sl0Creator.getTypesafeResult(Game.class,message);
        } catch (Exception exp) {
            /* do nothing... */
        }
        if (sl1Temp == null) {
            // Falls back to reading a predicate; exceptions from this reading reach the caller.
            sl1Temp = (Game) de.elririo.agent.repr.sl.Sl0Creator.getTypesafePredicate(Game.class,message);
        }
        return sl1Temp;
    }
}

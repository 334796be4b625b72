package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * General settings element. Contains all configuration settings of the agent.
 */
public class Settings extends GenericKVT {

    public final static String TYPE = "settings";

    public final static PairElement CONTEXT = new PairElement("Settler");
    
    public final static PairElement SLOT_CREATEBANK = new PairElement (
        CONTEXT,
        "create-bank"
    );

    public final static PairElement SLOT_CREATEBOARD = new PairElement (
        CONTEXT,
        "create-board"
    );

    public final static PairElement SLOT_CREATEGAMECONTROL = new PairElement (
        CONTEXT,
        "create-game-control"
    );

    public final static PairElement SLOT_MINPLAYERS = new PairElement (
        CONTEXT,
        "minplayers"
    );

    public final static PairElement SLOT_PLAYERLIST = new PairElement (
        CONTEXT,
        "player-list"
    );

    public final static PairElement SLOT_PLAYERTYPEMAPPING = new PairElement (
        CONTEXT,
        "player-type-mapping"
    );

    public final static PairElement SLOT_REGISTERWITHPORTAL = new PairElement (
        CONTEXT,
        "register-with-portal"
    );

    public final static PairElement SLOT_TOPOLOGY = new PairElement (
        CONTEXT,
        "topology"
    );

    /**
     * Maps each slot key to the class its value must have. Every key used by a getter or setter
     * needs an entry here.
     */
    protected static final Hashtable TYPE_MAP;

    static 
    {
        TYPE_MAP = new Hashtable();
        TYPE_MAP.put(SLOT_CREATEBANK, Boolean.class);
        TYPE_MAP.put(SLOT_CREATEBOARD, Boolean.class);
        TYPE_MAP.put(SLOT_CREATEGAMECONTROL, Boolean.class);
        TYPE_MAP.put(SLOT_MINPLAYERS, Integer.class);
        TYPE_MAP.put(SLOT_PLAYERLIST, PlayerList.class);
        // This slot holds a VTSequence whose elements are PlayerTypeMapping objects, so it is
        // registered with both classes instead of a single one.
        TYPE_MAP.put(SLOT_PLAYERTYPEMAPPING, new Class[]{VTSequence.class, PlayerTypeMapping.class});
        TYPE_MAP.put(SLOT_REGISTERWITHPORTAL, Boolean.class);
        TYPE_MAP.put(SLOT_TOPOLOGY, Topology.class);
    }

    public Settings()
    {
        super(TYPE, CONTEXT, TYPE_MAP);
    }
    
    /**
     * The object starts empty, and the parser fills in the slots found in the string. A
     * ParseException reaches the caller and no partial object is returned.
     */
    public static Settings fromString (String str) throws ParseException
    {
        Settings obj = new Settings();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(obj);
        return obj;
    }

    
    /**
     * Constructor for Settings, which sets all parameters within one call.
     */
    public Settings(
        Boolean createbank, Boolean createboard, Boolean creategamecontrol,
        Integer minplayers, PlayerList playerlist,
        VTSequence playertypemapping,
        Boolean registerwithportal, Topology topology)
    {
        // this() must run first so that TYPE, CONTEXT and TYPE_MAP are in place before any slot is
        // written. A null argument leaves its slot unset.
        this();
        if (createbank != null)
            setCreateBank(createbank.booleanValue());
        if (createboard != null)
            setCreateBoard(createboard.booleanValue());
        if (creategamecontrol != null)
            setCreateGameControl(creategamecontrol.booleanValue());
        if (minplayers != null)
            setMinplayers(minplayers.intValue());
        if (playerlist != null)
            setPlayerList(playerlist);
        if (playertypemapping != null)
            setPlayerTypeMapping(playertypemapping);
        if (registerwithportal != null)
            setRegisterWithPortal(registerwithportal.booleanValue());
        if (topology != null)
            setTopology(topology);
    }
    
    /**
     * Set the value of a createBank parameter. false = don't create a bank agent, true = do
     * create a bank agent.
     */
    public void setCreateBank (boolean val)
    {
        put(SLOT_CREATEBANK, new Boolean(val));
    }

    /**
     * Return the value of a createBank parameter.
     * @see #setCreateBank
     */
    public boolean getCreateBank ()
    {
        // If get returns null for an unset slot, the unboxing here throws a NullPointerException.
        // The same applies to every boolean and int getter in this class.
        return ((Boolean)get(SLOT_CREATEBANK)).booleanValue();
    }
    
    /**
     * Set the value of a createBoard parameter. false = don't create a board agent, true = do
     * create a board agent.
     */
    public void setCreateBoard (boolean val)
    {
        put(SLOT_CREATEBOARD, new Boolean(val));
    }

    /**
     * Return the value of a createBoard parameter.
     * @see #setCreateBoard
     */
    public boolean getCreateBoard ()
    {
        return ((Boolean)get(SLOT_CREATEBOARD)).booleanValue();
    }
    
    /**
     * Set the value of a createGameControl parameter. false = don't create a gamecontrol agent, true = do
     * create a gamecontrol agent.
     */
    public void setCreateGameControl (boolean val)
    {
        put(SLOT_CREATEGAMECONTROL, new Boolean(val));
    }

    /**
     * Return the value of a createGameControl parameter.
     * @see #setCreateGameControl
     */
    public boolean getCreateGameControl ()
    {
        return ((Boolean)get(SLOT_CREATEGAMECONTROL)).booleanValue();
    }
    
    /**
     * Set the value of a minplayers parameter.
     */
    public void setMinplayers (int val)
    {
        put(SLOT_MINPLAYERS, new Integer(val));
    }

    /**
     * Return the value of a minplayers parameter.
     * @see #setMinplayers
     */
    public int getMinplayers ()
    {
        return ((Integer)get(SLOT_MINPLAYERS)).intValue();
    }
    
    /**
     * Set the value of a player list parameter.
     */
    public void setPlayerList (PlayerList val)
    {
        put(SLOT_PLAYERLIST, val);
    }

    /**
     * Return the value of a player list parameter.
     * @see #setPlayerList
     */
    public PlayerList getPlayerList ()
    {
        return (PlayerList)get(SLOT_PLAYERLIST);
    }
    
    /**
     * Set the value to a whole sequence of Player Type Mapping.
     * To set only one mapping, add it to the existing ones or create a 
     * new set, perhaps with only one element.
     */
    public void setPlayerTypeMapping (VTSequence vals)
    {
        put(SLOT_PLAYERTYPEMAPPING, vals);
    }

    /**
     * Return all Player Type Mapping mappings as a VTSequence.
     */
    public VTSequence getAllPlayerTypeMapping ()
    {
        return (VTSequence)get(SLOT_PLAYERTYPEMAPPING);
    }

    /**
     * Return all Player Type Mapping mappings as an iterator.
     * If no mappings have been set so far, an empty iterator is returned.
     */
    public Iterator  getAllPlayerTypeMappingAsIterator ()
    {
        // Callers can always iterate, even before any mapping has been stored.
        VTSequence seq = getAllPlayerTypeMapping();
        if (seq == null)
            return new Vector().iterator();
        else
            return seq.asList().iterator();
    }

    /**
     * Adds a single Player Type Mapping element to this setting.
     */
    public void addPlayerTypeMapping (PlayerTypeMapping val)
    {
        // The first add creates the sequence. Writing it back through the setter makes sure a
        // newly created sequence ends up stored in the slot.
        VTSequence seq = getAllPlayerTypeMapping();
        if (seq == null)
            seq = new VTSequence();
        seq.add(val);
        setPlayerTypeMapping(seq);
    }

    /**
     * Removes a single Player Type Mapping element from this setting.
     */
    public void removePlayerTypeMapping (PlayerTypeMapping val)
    {
        // Removing before anything was set still stores an empty sequence, so afterwards the slot
        // is set and getAllPlayerTypeMapping returns non-null.
        VTSequence seq = getAllPlayerTypeMapping();
        if (seq == null)
            seq = new VTSequence();
        seq.remove(val);
        setPlayerTypeMapping(seq);
    }

    /**
     * Adds a whole sequence of mappings.
     * The given VTSequence is not inserted but the elements in the sequence
     * are added to any existing mappings. 
     */
    public void addAllPlayerTypeMapping (VTSequence vals)
    {
        // Elements are copied one by one, so later changes to vals do not alter this setting's
        // sequence. With a null vals the call only makes sure a sequence is stored.
        VTSequence seq = getAllPlayerTypeMapping();
        if (seq == null)
            seq = new VTSequence();
        if (vals != null)
            for (Iterator adIt = vals.asList().iterator(); adIt.hasNext();)
                seq.add(adIt.next());
        setPlayerTypeMapping(seq);
    }

    /**
     * Removes the given sequence of mappings, if they exist beforehand.
     */
    public void removeAllPlayerTypeMapping (VTSequence vals)
    {
        // Each element of vals is removed from the stored sequence. Elements that are not present
        // are passed to remove as well. A null vals only makes sure a sequence is stored.
        VTSequence seq = getAllPlayerTypeMapping();
        if (seq == null)
            seq = new VTSequence();
        if (vals != null)
            for (Iterator adIt = vals.asList().iterator(); adIt.hasNext();)
                seq.remove(adIt.next());
        setPlayerTypeMapping(seq);
    }

    /**
     * Set the value of a register with portal parameter. false = don't
     * register agent with Settler portal, true = do register.
     */
    public void setRegisterWithPortal (boolean val)
    {
        put(SLOT_REGISTERWITHPORTAL, new Boolean(val));
    }

    /**
     * Return the value of a register with portal parameter.
     * @see #setRegisterWithPortal
     */
    public boolean getRegisterWithPortal ()
    {
        return ((Boolean)get(SLOT_REGISTERWITHPORTAL)).booleanValue();
    }
    
    /**
     * Set the value of a topology parameter. The topology contains all information about
     * the landscape.
     */
    public void setTopology (Topology val)
    {
        put(SLOT_TOPOLOGY, val);
    }

    /**
     * Return the value of a topology parameter.
     * @see #setTopology
     */
    public Topology getTopology ()
    {
        return (Topology)get(SLOT_TOPOLOGY);
    }
    

    /**
     * The message is first read as a result. Any exception from that attempt is swallowed, and a
     * null result falls back to reading it as a predicate. Failures in the predicate path are not
     * caught.
     */
    public static Settings fromAclMessage(AclMessage message) {
        Settings slTemp = null;
        try {
            slTemp = (Settings)Sl0Creator.getTypesafeResult(Settings.class, message);
        }
        catch(Exception e) {
        }
        if(slTemp == null)
            return (Settings)Sl0Creator.getTypesafePredicate(Settings.class, message);
        else
            return slTemp;
    }
}

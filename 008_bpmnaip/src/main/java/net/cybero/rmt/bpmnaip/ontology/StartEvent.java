package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * StartEvent, derives from Event
 */
public class StartEvent extends Event {
    
    /**
     * The name of the schema or type when stored in a KeyValueTuple
     */
    public static final String TYPE = "start-event"; 
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel"; 
    
    /**
     * constructors: create new, empty instance.
     * to be filled via fillKeyValueTuple().
     */
    public StartEvent () {
        // Safe to pass TYPE_MAP: the static initialiser below has run before this constructor can
        // be called.
        super(TYPE, TYPE_MAP);
    }
    
    /**
     * Create an instance of this object from a string representation.
     * @param value The string to parse.
     * @return An object described by the string.
     */
    public static StartEvent fromString(String value) throws de.elririo.agent.repr.sl.ParseException {
        StartEvent instance = new StartEvent();
        
        Sl1Parser parser = new Sl1Parser(value);
        // Fills the empty instance in place; on a ParseException nothing is returned.
        parser.fillKeyValueTuple(instance);
        
        return instance;
    }
    
    /**
     * fully parameterized constructor
     * create new instance, initialise with supplied data.
     * @param id The Id of the element
     * @param position The position of the element
     * @param text The text of the element
     */
    public StartEvent (String id, Position position, String text) {
        this();
        // Null arguments leave the corresponding property untouched rather than calling its setter
        // with null.
        if (id != null) setId(id);
        if (position != null) setPosition(position);
        if (text != null) setText(text);
    }
    
    /**
     * Creates an object from an AclMessage, for ontologies,
     * @param acl The AclMessage to create the object from
     * @return An object represented by ACL
     */
    public static StartEvent fromAclMessage(AclMessage acl) {
        StartEvent slTemp = null;
        slTemp = (StartEvent) Sl0Creator.getTypesafeResult(StartEvent.class, acl, false);
        // Only a null from the result lookup triggers the predicate lookup, whose value is
        // returned unchecked.
        if (slTemp == null) {
            slTemp = (StartEvent) Sl0Creator.getTypesafePredicate(StartEvent.class, acl);
        }
        return slTemp;
    }
    
    /**
     * type map
     */
    protected final static Hashtable TYPE_MAP = new Hashtable();
    
    /**
     * Must follow the TYPE_MAP declaration, since static initialisers run top to bottom. Snapshots
     * Event.TYPE_MAP; entries added to it later do not appear here.
     */
    static
    {
        TYPE_MAP.putAll(Event.TYPE_MAP);
    }
}

package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * Task, derives from Activity
 */
public class Task extends Activity {
    
    /**
     * The name of the schema or type when stored in a KeyValueTuple
     */
    public static final String TYPE = "task";
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel"; 
    
    /**
     * constructors: create new, empty instance.
     * to be filled via fillKeyValueTuple().
     */
    public Task () {
        // TYPE_MAP is populated by now, because the static block completes during class
        // initialisation.
        super(TYPE, TYPE_MAP);
    }
    
    /**
     * Create an instance of this object from a string representation.
     * @param value The string to parse.
     * @return An object described by the string.
     */
    public static Task fromString(String value) throws de.elririo.agent.repr.sl.ParseException {
        Task instance = new Task();
        
        Sl1Parser parser = new Sl1Parser(value);
        // A ParseException propagates, so a partly filled Task is never returned.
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
    public Task (String id, Position position, String text) {
        this();
        // A null argument skips its setter, leaving that property at its empty-constructor state.
        if (id != null) setId(id);
        if (position != null) setPosition(position);
        if (text != null) setText(text);
    }
    
    /**
     * Creates an object from an AclMessage, for ontologies,
     * @param acl The AclMessage to create the object from
     * @return An object represented by ACL
     */
    public static Task fromAclMessage(AclMessage acl) {
        Task slTemp = null;
        slTemp = (Task) Sl0Creator.getTypesafeResult(Task.class, acl, false);
        // The predicate lookup runs only if the result lookup found nothing; its value is passed
        // through unchecked.
        if (slTemp == null) {
            slTemp = (Task) Sl0Creator.getTypesafePredicate(Task.class, acl);
        }
        return slTemp;
    }
    
    /**
     * type map
     */
    protected final static Hashtable TYPE_MAP = new Hashtable();
    
    /**
     * Must stay below the TYPE_MAP declaration, as static initialisers run in textual order.
     * Copies Activity.TYPE_MAP's entries once; later additions there are not reflected.
     */
    static
    {
        TYPE_MAP.putAll(Activity.TYPE_MAP);
    }
}

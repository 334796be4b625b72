package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Relation;

/**
 * SequenceFlow, derives from Relation
 */
public class SequenceFlow extends Relation {
    
    /**
     * The name of the schema or type when stored in a KeyValueTuple
     */
    public static final String TYPE = "sequence-flow"; 
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel"; 
    
    /**
     * constructors: create new, empty instance.
     * to be filled via fillKeyValueTuple().
     */
    public SequenceFlow () {
        // TYPE_MAP is ready here, as the static block below finishes during class initialisation,
        // before any instance exists.
        super(TYPE, TYPE_MAP);
    }
    
    /**
     * Create an instance of this object from a string representation.
     * @param value The string to parse.
     * @return An object described by the string.
     */
    public static SequenceFlow fromString(String value) throws de.elririo.agent.repr.sl.ParseException {
        SequenceFlow instance = new SequenceFlow();
        
        Sl1Parser parser = new Sl1Parser(value);
        // The parser fills the empty instance in place; a ParseException leaves the caller with no
        // object.
        parser.fillKeyValueTuple(instance);
        
        return instance;
    }
    
    /**
     * fully parameterized constructor
     * create new instance, initialise with supplied data.
     * @param from The node the relation originates
     * @param id The Id of the relation
     * @param text The text of the relation
     * @param to The node the relation ends
     */
    public SequenceFlow (String from, String id, String text, String to) {
        this();
        // Each null argument is skipped, so from, id, text and to may be supplied independently;
        // omitted ones keep their defaults.
        if (from != null) setFrom(from);
        if (id != null) setId(id); 
        if (text != null) setText(text); 
        if (to != null) setTo(to); 
    }
    
    /**
     * Creates an object from an AclMessage, for ontologies,
     * @param acl The AclMessage to create the object from
     * @return An object represented by ACL
     */
    public static SequenceFlow fromAclMessage(AclMessage acl) {
        SequenceFlow slTemp = null;
        slTemp = (SequenceFlow) Sl0Creator.getTypesafeResult(SequenceFlow.class, acl, false);
        // Falls back to the predicate lookup only when the result lookup gave null; the fallback's
        // value is returned as is.
        if (slTemp == null) {
            slTemp = (SequenceFlow) Sl0Creator.getTypesafePredicate(SequenceFlow.class, acl);
        }
        return slTemp;
    }
    
    /**
     * type map
     */
    protected final static Hashtable TYPE_MAP = new Hashtable();
    
    /**
     * Keep after the TYPE_MAP declaration, because static initialisers run in textual order. Takes
     * a one-time copy of Relation.TYPE_MAP's current entries.
     */
    static
    {
        TYPE_MAP.putAll(Relation.TYPE_MAP);
    }
}

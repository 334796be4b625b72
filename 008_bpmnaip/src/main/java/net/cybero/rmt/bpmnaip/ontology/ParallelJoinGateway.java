package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * Parallel-Join-Gateway, derives from Gateway
 */
public class ParallelJoinGateway extends Gateway {
    
    /**
     * The name of the schema or type when stored in a KeyValueTuple
     */
    public static final String TYPE = "parallel-join-gateway"; 
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel"; 
    
    /**
     * constructors: create new, empty instance.
     * to be filled via fillKeyValueTuple().
     */
    public ParallelJoinGateway () {
        // TYPE_MAP is already filled here, because class initialisation, including the static
        // block below, completes before any constructor runs.
        super(TYPE, TYPE_MAP);
    }
    
    /**
     * Create an instance of this object from a string representation.
     * @param value The string to parse.
     * @return An object described by the string.
     */
    public static ParallelJoinGateway fromString(String value) throws de.elririo.agent.repr.sl.ParseException {
        ParallelJoinGateway instance = new ParallelJoinGateway();
        
        Sl1Parser parser = new Sl1Parser(value);
        // The instance is returned only if parsing succeeds; a ParseException propagates and the
        // half-filled object is dropped.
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
    public ParallelJoinGateway (String id, Position position, String text) {
        this();
        // A null argument skips its setter, so that property keeps whatever the empty constructor
        // left.
        if (id != null) setId(id);
        if (position != null) setPosition(position);
        if (text != null) setText(text);
    }
    
    /**
     * Creates an object from an AclMessage, for ontologies,
     * @param acl The AclMessage to create the object from
     * @return An object represented by ACL
     */
    public static ParallelJoinGateway fromAclMessage(AclMessage acl) {
        ParallelJoinGateway slTemp = null;
        slTemp = (ParallelJoinGateway) Sl0Creator.getTypesafeResult(ParallelJoinGateway.class, acl, false);
        // The predicate form is tried only when no result was found; its outcome is returned
        // unchecked.
        if (slTemp == null) {
            slTemp = (ParallelJoinGateway) Sl0Creator.getTypesafePredicate(ParallelJoinGateway.class, acl);
        }
        return slTemp;
    }
    
    /**
     * type map
     */
    protected final static Hashtable TYPE_MAP = new Hashtable();
    
    /**
     * Must stay below the TYPE_MAP declaration, since static initialisers run in textual order.
     * Copies the entries Gateway.TYPE_MAP holds at this moment; later changes to it are not seen
     * here.
     */
    static
    {
        TYPE_MAP.putAll(Gateway.TYPE_MAP);
    }
}

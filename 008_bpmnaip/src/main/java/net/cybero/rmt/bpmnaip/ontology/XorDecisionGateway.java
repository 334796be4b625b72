package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * XOR-Decision-Gateway, derives from Gateway
 */
public class XorDecisionGateway extends Gateway {
    
    /**
     * The name of the schema or type when stored in a KeyValueTuple
     */
    public static final String TYPE = "xor-decision-gateway"; 
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel"; 
    
    /**
     * constructors: create new, empty instance.
     * to be filled via fillKeyValueTuple().
     */
    public XorDecisionGateway () {
        // TYPE_MAP is filled before this runs, since the static block completes during class
        // initialisation, ahead of any constructor.
        super(TYPE, TYPE_MAP);
    }
    
    /**
     * Create an instance of this object from a string representation.
     * @param value The string to parse.
     * @return An object described by the string.
     */
    public static XorDecisionGateway fromString(String value) throws de.elririo.agent.repr.sl.ParseException {
        XorDecisionGateway instance = new XorDecisionGateway();
        
        Sl1Parser parser = new Sl1Parser(value);
        // The parser fills the instance in place; a ParseException means no instance reaches the
        // caller.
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
    public XorDecisionGateway (String id, Position position, String text) {
        this();
        // Null arguments are skipped, so each property keeps its empty-constructor state unless a
        // value is given.
        if (id != null) setId(id);
        if (position != null) setPosition(position);
        if (text != null) setText(text);
    }
    
    /**
     * Creates an object from an AclMessage, for ontologies,
     * @param acl The AclMessage to create the object from
     * @return An object represented by ACL
     */
    public static XorDecisionGateway fromAclMessage(AclMessage acl) {
        XorDecisionGateway slTemp = null;
        slTemp = (XorDecisionGateway) Sl0Creator.getTypesafeResult(XorDecisionGateway.class, acl, false);
        // A null result triggers the predicate lookup, and its value is returned without a further
        // check.
        if (slTemp == null) {
            slTemp = (XorDecisionGateway) Sl0Creator.getTypesafePredicate(XorDecisionGateway.class, acl);
        }
        return slTemp;
    }
    
    /**
     * type map
     */
    protected final static Hashtable TYPE_MAP = new Hashtable();
    
    /**
     * Keep after the TYPE_MAP declaration, since static initialisers run in order. Copies
     * Gateway.TYPE_MAP's entries as they are now; later changes to it stay invisible here.
     */
    static
    {
        TYPE_MAP.putAll(Gateway.TYPE_MAP);
    }
}

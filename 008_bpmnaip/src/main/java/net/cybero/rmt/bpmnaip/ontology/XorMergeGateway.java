package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * XOR-Merge-Gateway, derives from Gateway
 */
public class XorMergeGateway extends Gateway {
    
    /**
     * The name of the schema or type when stored in a KeyValueTuple
     */
    public static final String TYPE = "xor-merge-gateway"; 
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel"; 
    
    /**
     * constructors: create new, empty instance.
     * to be filled via fillKeyValueTuple().
     */
    public XorMergeGateway () {
        // TYPE_MAP is ready here, because class initialisation, including the static block,
        // finishes before construction.
        super(TYPE, TYPE_MAP);
    }
    
    /**
     * Create an instance of this object from a string representation.
     * @param value The string to parse.
     * @return An object described by the string.
     */
    public static XorMergeGateway fromString(String value) throws de.elririo.agent.repr.sl.ParseException {
        XorMergeGateway instance = new XorMergeGateway();
        
        Sl1Parser parser = new Sl1Parser(value);
        // Only a successful parse returns the instance; a ParseException propagates to the caller.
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
    public XorMergeGateway (String id, Position position, String text) {
        this();
        // A null argument leaves its property unset instead of passing null to the setter.
        if (id != null) setId(id);
        if (position != null) setPosition(position);
        if (text != null) setText(text);
    }
    
    /**
     * Creates an object from an AclMessage, for ontologies,
     * @param acl The AclMessage to create the object from
     * @return An object represented by ACL
     */
    public static XorMergeGateway fromAclMessage(AclMessage acl) {
        XorMergeGateway slTemp = null;
        slTemp = (XorMergeGateway) Sl0Creator.getTypesafeResult(XorMergeGateway.class, acl, false);
        // The predicate form is consulted only when the result lookup returned null; its value is
        // returned unchecked.
        if (slTemp == null) {
            slTemp = (XorMergeGateway) Sl0Creator.getTypesafePredicate(XorMergeGateway.class, acl);
        }
        return slTemp;
    }
    
    /**
     * type map
     */
    protected final static Hashtable TYPE_MAP = new Hashtable();
    
    /**
     * Must stay below the TYPE_MAP declaration, because static initialisers run in textual order.
     * Takes a one-time copy of Gateway.TYPE_MAP; later changes to it are not seen.
     */
    static
    {
        TYPE_MAP.putAll(Gateway.TYPE_MAP);
    }
}

package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;

/**
 * Abstract base for gateways such as ParallelForkGateway. Being abstract, it is never registered
 * with the KVT or VT factory.
 */
public abstract class Gateway extends Classifier {

    // : Constants ..........................................................................
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................
    /**
     * Super-Constructor for Gateway. Subclasses should implement a constructor that does not need parameters. Additionally, if type attribute
     * has not yet been set, it should be set to the static final TYPE attribute of the subclass.
     *
     * @param type the ontology object type
     * @param typeMap map of object's attributes
     */
    protected Gateway(String type, Hashtable typeMap) {
        super(type, typeMap);
    }

    /**
     * Filled with Classifier's attributes when the class initializes. Subclasses copy this map
     * again.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Classifier.TYPE_MAP);
    }

    // : Service Methods ..................................................................

    public static Gateway fromGatewayString(String str) throws de.elririo.agent.repr.sl.ParseException {
        // The parser decides the concrete type. The result is returned only if it is a Gateway;
        // otherwise a ParseException repeats the input.
        Sl1Parser parser = new Sl1Parser(str);
        KVT instance = parser.keyValueTuple();
        if (instance instanceof Gateway) {
            return (Gateway)instance;
        }
        throw new ParseException("Could not parse string to "
                                 + Gateway.class.getSimpleName() + ": String:\n"
                                 + str);
    }
}

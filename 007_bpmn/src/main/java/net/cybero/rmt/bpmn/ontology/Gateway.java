/*
 * Abstract base for the four BPMN gateway types. Its TYPE_MAP copies Classifier's entries, and
 * fromGatewayString accepts a parsed tuple only when it is a Gateway.
 */
package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;

public abstract class Gateway extends Classifier {

    public static final String ONTOLOGY_NAME = "BPMNMetamodel";

    protected Gateway(String type, Hashtable typeMap) {
        super(type, typeMap);
    }

    protected final static Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Classifier.TYPE_MAP);
    }

    /*
     * Parse a Gateway from a SL0 String representation.
     */
    static public Gateway fromGatewayString(String source) throws ParseException {
        Sl1Parser parser = new Sl1Parser(source);
        // The parser picks the tuple class from the type name, so a task or event string is
        // rejected with a ParseException rather than a failed cast.
        KVT instance = parser.keyValueTuple();
        if (instance instanceof Gateway) {
            return (Gateway) instance;
        } else {
            throw new ParseException("Could not parse string to " +
                                     Gateway.class.getSimpleName() + ": String:\n" + source);
        }
    }
}

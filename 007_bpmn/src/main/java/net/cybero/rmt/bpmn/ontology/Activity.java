/*
 * Abstract base for BPMN activity types, such as Task. TYPE_MAP starts as a copy of Classifier's
 * entries for subclasses to extend, and fromActivityString accepts a parsed tuple only if it is an
 * Activity.
 */
package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;

public abstract class Activity extends Classifier {

    public static final String ONTOLOGY_NAME = "BPMNMetamodel";

    protected Activity(String type, Hashtable typeMap) {
        super(type, typeMap);
    }

    protected final static Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Classifier.TYPE_MAP);
    }

    /*
     * Parse a Activity from a SL0 String representation.
     */
    static public Activity fromActivityString(String source) throws ParseException {
        Sl1Parser parser = new Sl1Parser(source);
        // The parser chooses the concrete tuple class; a non-activity type gives a ParseException
        // instead of a cast error.
        KVT instance = parser.keyValueTuple();
        if (instance instanceof Activity) {
            return (Activity) instance;
        } else {
            throw new ParseException("Could not parse string to " +
                                     Activity.class.getSimpleName() + ": String:\n" + source);
        }
    }
}

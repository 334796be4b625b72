/*
 * Abstract base for BPMN event types, StartEvent and EndEvent. TYPE_MAP is seeded from
 * Classifier's entries, and fromEventString parses any tuple but returns it only if it is an Event
 * subclass.
 */
package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;

public abstract class Event extends Classifier {

    public static final String ONTOLOGY_NAME = "BPMNMetamodel";

    protected Event(String type, Hashtable typeMap) {
        super(type, typeMap);
    }

    protected final static Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Classifier.TYPE_MAP);
    }

    /*
     * Parse a Event from a SL0 String representation.
     */
    static public Event fromEventString(String source) throws ParseException {
        Sl1Parser parser = new Sl1Parser(source);
        // Which class the tuple becomes depends on the parsed type name, so a gateway string here
        // fails with a ParseException.
        KVT instance = parser.keyValueTuple();
        if (instance instanceof Event) {
            return (Event) instance;
        } else {
            throw new ParseException("Could not parse string to " +
                                     Event.class.getSimpleName() + ": String:\n" + source);
        }
    }
}

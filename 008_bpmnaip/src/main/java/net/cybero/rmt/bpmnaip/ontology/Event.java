package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;

/**
 * Abstract base for events. It is listed in the ontology but skipped at registration, so SL text
 * resolves to its concrete subclasses.
 */
public abstract class Event extends Classifier {

    // : Constants ..........................................................................
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................
    /**
     * Super-Constructor for Event. Subclasses should implement a constructor that does not need parameters. Additionally, if type attribute
     * has not yet been set, it should be set to the static final TYPE attribute of the subclass.
     *
     * @param type the ontology object type
     * @param typeMap map of object's attributes
     */
    protected Event(String type, Hashtable typeMap) {
        super(type, typeMap);
    }

    /**
     * Copied from Classifier.TYPE_MAP once. Later changes to that map are not seen here.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Classifier.TYPE_MAP);
    }

    // : Service Methods ..................................................................

    public static Event fromEventString(String str) throws de.elririo.agent.repr.sl.ParseException {
        // Accepts the parsed tuple only if it is some Event subtype. Any other result throws a
        // ParseException that includes the input text.
        Sl1Parser parser = new Sl1Parser(str);
        KVT instance = parser.keyValueTuple();
        if (instance instanceof Event) {
            return (Event)instance;
        }
        throw new ParseException("Could not parse string to " + Event.class.getSimpleName()
                                 + ": String:\n" + str);
    }
}

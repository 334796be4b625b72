package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Classifier;

/**
 * Abstract base for activity classifiers. It is listed in the ontology but never registered with a
 * factory, so only its concrete subclasses are built from SL.
 */
public abstract class Activity extends Classifier {

    // : Constants ..........................................................................
    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................
    /**
     * Super-Constructor for Activity. Subclasses should implement a constructor that does not need parameters. Additionally, if type
     * attribute has not yet been set, it should be set to the static final TYPE attribute of the subclass.
     *
     * @param type the ontology object type
     * @param typeMap map of object's attributes
     */
    protected Activity(String type, Hashtable typeMap) {
        super(type, typeMap);
    }

    /**
     * Filled once, at class initialization, with a copy of Classifier.TYPE_MAP. Subclasses copy
     * this map in turn.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Classifier.TYPE_MAP);
    }

    // : Service Methods ..................................................................

    public static Activity fromActivityString(String str) throws de.elririo.agent.repr.sl.ParseException {
        // Parses any type named in the string and accepts it only if it is an Activity. Otherwise
        // a ParseException carrying the full input is thrown.
        Sl1Parser parser = new Sl1Parser(str);
        KVT instance = parser.keyValueTuple();
        if (instance instanceof Activity) {
            return (Activity)instance;
        }
        throw new ParseException("Could not parse string to "
                                 + Activity.class.getSimpleName() + ": String:\n"
                                 + str);
    }
}

package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * This is the only concrete activity, registered under "task". Its keys come from Activity's map.
 */
public class Task extends Activity {

    public static final String TYPE = "task";

    public static final String ONTOLOGY_NAME = "BPMNMetamodel";

    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // This is a snapshot of Activity's entries taken at class load.
        TYPE_MAP.putAll(Activity.TYPE_MAP);
    }

    /*
     * Default constructor.
     */
    public Task() {
        super(TYPE, TYPE_MAP);
    }

    /*
     * Parse a Task from a SL0 String representation.
     */
    static public Task fromString(String source) throws ParseException {
        // The parser fills this fresh instance, so the result is a Task whatever type the string
        // names.
        Task instance = new Task();
        Sl1Parser parser = new Sl1Parser(source);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /*
     * Feed-the-works constructor
     */
    public Task(String id,
                Position position,
                String text) {
        // A null argument leaves that field as the default constructor set it.
        this();
        if (id != null) {
            setId(id);
        }
        if (position != null) {
            setPosition(position);
        }
        if (text != null) {
            setText(text);
        }
    }

    /*
     * Parse an instance from the content of an AclMessage. Returns null on
     * error.
     */
    static public Task fromAclMessage(AclMessage message) {
        Task slTemp = null;
        /*
         * First, try getting an instance from the content as if it where the
         * result of an agent action.
         */
        slTemp = (Task)Sl0Creator.getTypesafeResult(
                Task.class, message, false);
        // A missing action result falls back to a predicate search. If both fail, null is
        // returned.
        if (slTemp == null) {
            /*
             * If result retrieval failed try to get somewhat like a proposition
             * (a predicate somewhere in the message).
             */
            slTemp = (Task)Sl0Creator.getTypesafePredicate(
                    Task.class, message);
        }
        return slTemp;
    }
}

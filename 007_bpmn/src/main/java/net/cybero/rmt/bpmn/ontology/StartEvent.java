package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * This is a concrete event registered under "start-event". Its keys are inherited from Event's
 * map.
 */
public class StartEvent extends Event {

    public static final String TYPE = "start-event";

    public static final String ONTOLOGY_NAME = "BPMNMetamodel";

    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // This copies Event's entries once, at class load, and is not kept in step with later
        // changes to that map.
        TYPE_MAP.putAll(Event.TYPE_MAP);
    }

    /*
     * Default constructor.
     */
    public StartEvent() {
        super(TYPE, TYPE_MAP);
    }

    /*
     * Parse a StartEvent from a SL0 String representation.
     */
    static public StartEvent fromString(String source) throws ParseException {
        // The instance is created before parsing, so the result type is fixed as StartEvent
        // regardless of the string.
        StartEvent instance = new StartEvent();
        Sl1Parser parser = new Sl1Parser(source);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /*
     * Feed-the-works constructor
     */
    public StartEvent(String id,
                      Position position,
                      String text) {
        // Null arguments are skipped, leaving those fields at their defaults.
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
    static public StartEvent fromAclMessage(AclMessage message) {
        StartEvent slTemp = null;
        /*
         * First, try getting an instance from the content as if it where the
         * result of an agent action.
         */
        slTemp = (StartEvent)Sl0Creator.getTypesafeResult(
                StartEvent.class, message, false);
        // The result lookup is tried first, then the predicate search. Null means neither found a
        // StartEvent.
        if (slTemp == null) {
            /*
             * If result retrieval failed try to get somewhat like a proposition
             * (a predicate somewhere in the message).
             */
            slTemp = (StartEvent)Sl0Creator.getTypesafePredicate(
                    StartEvent.class, message);
        }
        return slTemp;
    }
}

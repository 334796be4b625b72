package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * This is a concrete gateway registered under "parallel-fork-gateway". It has the same keys as
 * Gateway.
 */
public class ParallelForkGateway extends Gateway {

    public static final String TYPE = "parallel-fork-gateway";

    public static final String ONTOLOGY_NAME = "BPMNMetamodel";

    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // This takes a snapshot of Gateway's entries when the class initializes. Later additions
        // are not reflected.
        TYPE_MAP.putAll(Gateway.TYPE_MAP);
    }

    /*
     * Default constructor.
     */
    public ParallelForkGateway() {
        super(TYPE, TYPE_MAP);
    }

    /*
     * Parse a ParallelForkGateway from a SL0 String representation.
     */
    static public ParallelForkGateway fromString(String source) throws ParseException {
        // The parser fills this instance, so the class of the result comes from here, not from the
        // string.
        ParallelForkGateway instance = new ParallelForkGateway();
        Sl1Parser parser = new Sl1Parser(source);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /*
     * Feed-the-works constructor
     */
    public ParallelForkGateway(String id,
                               Position position,
                               String text) {
        // Only non-null arguments are set. Passing null keeps the default value rather than
        // clearing it.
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
    static public ParallelForkGateway fromAclMessage(AclMessage message) {
        ParallelForkGateway slTemp = null;
        /*
         * First, try getting an instance from the content as if it where the
         * result of an agent action.
         */
        slTemp = (ParallelForkGateway)Sl0Creator.getTypesafeResult(
                ParallelForkGateway.class, message, false);
        // If the content is not an action result, the message is searched for a predicate. Null is
        // returned when both fail.
        if (slTemp == null) {
            /*
             * If result retrieval failed try to get somewhat like a proposition
             * (a predicate somewhere in the message).
             */
            slTemp = (ParallelForkGateway)Sl0Creator.getTypesafePredicate(
                    ParallelForkGateway.class, message);
        }
        return slTemp;
    }
}

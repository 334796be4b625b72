package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

/**
 * This is a concrete gateway registered under "parallel-join-gateway". It has the same keys as
 * Gateway.
 */
public class ParallelJoinGateway extends Gateway {

    public static final String TYPE = "parallel-join-gateway";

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
    public ParallelJoinGateway() {
        super(TYPE, TYPE_MAP);
    }

    /*
     * Parse a ParallelJoinGateway from a SL0 String representation.
     */
    static public ParallelJoinGateway fromString(String source) throws ParseException {
        // The parser fills this instance, so the class of the result comes from here, not from the
        // string.
        ParallelJoinGateway instance = new ParallelJoinGateway();
        Sl1Parser parser = new Sl1Parser(source);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /*
     * Feed-the-works constructor
     */
    public ParallelJoinGateway(String id,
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
    static public ParallelJoinGateway fromAclMessage(AclMessage message) {
        ParallelJoinGateway slTemp = null;
        /*
         * First, try getting an instance from the content as if it where the
         * result of an agent action.
         */
        slTemp = (ParallelJoinGateway)Sl0Creator.getTypesafeResult(
                ParallelJoinGateway.class, message, false);
        // If the content is not an action result, the message is searched for a predicate. Null is
        // returned when both fail.
        if (slTemp == null) {
            /*
             * If result retrieval failed try to get somewhat like a proposition
             * (a predicate somewhere in the message).
             */
            slTemp = (ParallelJoinGateway)Sl0Creator.getTypesafePredicate(
                    ParallelJoinGateway.class, message);
        }
        return slTemp;
    }
}

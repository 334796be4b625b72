package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Relation;

/**
 * This is a relation registered under "sequence-flow". from and to are plain strings, and nothing
 * here checks that they match an existing element.
 */
public class SequenceFlow extends Relation {

    public static final String TYPE = "sequence-flow";

    public static final String ONTOLOGY_NAME = "BPMNMetamodel";

    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // This copies Relation's entries once, at class load.
        TYPE_MAP.putAll(Relation.TYPE_MAP);
    }

    /*
     * Default constructor.
     */
    public SequenceFlow() {
        super(TYPE, TYPE_MAP);
    }

    /*
     * Parse a SequenceFlow from a SL0 String representation.
     */
    static public SequenceFlow fromString(String source) throws ParseException {
        // The result is always a SequenceFlow, since the parser fills this pre-built instance.
        SequenceFlow instance = new SequenceFlow();
        Sl1Parser parser = new Sl1Parser(source);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /*
     * Feed-the-works constructor
     */
    public SequenceFlow(String from,
                        String id,
                        String text,
                        String to) {
        // Each null argument is skipped, so a flow built with a null from or to leaves that end
        // unset.
        this();
        if (from != null) {
            setFrom(from);
        }
        if (id != null) {
            setId(id);
        }
        if (text != null) {
            setText(text);
        }
        if (to != null) {
            setTo(to);
        }
    }

    /*
     * Parse an instance from the content of an AclMessage. Returns null on
     * error.
     */
    static public SequenceFlow fromAclMessage(AclMessage message) {
        SequenceFlow slTemp = null;
        /*
         * First, try getting an instance from the content as if it where the
         * result of an agent action.
         */
        slTemp = (SequenceFlow)Sl0Creator.getTypesafeResult(
                SequenceFlow.class, message, false);
        // The action-result lookup is tried first, then the predicate lookup. Null means neither
        // matched.
        if (slTemp == null) {
            /*
             * If result retrieval failed try to get somewhat like a proposition
             * (a predicate somewhere in the message).
             */
            slTemp = (SequenceFlow)Sl0Creator.getTypesafePredicate(
                    SequenceFlow.class, message);
        }
        return slTemp;
    }
}

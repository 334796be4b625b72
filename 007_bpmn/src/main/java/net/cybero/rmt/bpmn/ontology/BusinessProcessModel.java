package net.cybero.rmt.bpmn.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Model;

/**
 * This is the concrete model type, registered under "business-process-model". It holds classifiers
 * and relations.
 */
public class BusinessProcessModel extends Model {

    public static final String TYPE = "business-process-model";

    public static final String ONTOLOGY_NAME = "BPMNMetamodel";

    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // This is a snapshot of Model's entries taken when the class initializes. Later additions
        // to Model.TYPE_MAP do not appear.
        TYPE_MAP.putAll(Model.TYPE_MAP);
    }

    /*
     * Default constructor.
     */
    public BusinessProcessModel() {
        super(TYPE, TYPE_MAP);
    }

    /*
     * Parse a BusinessProcessModel from a SL0 String representation.
     */
    static public BusinessProcessModel fromString(String source) throws ParseException {
        // The parser fills this fresh instance, so the result is always a BusinessProcessModel
        // whatever type the string names.
        BusinessProcessModel instance = new BusinessProcessModel();
        Sl1Parser parser = new Sl1Parser(source);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /*
     * Feed-the-works constructor
     */
    public BusinessProcessModel(VTSequence classifiers,
                                String id,
                                VTSequence relations) {
        // A null argument leaves that field as the default constructor set it, so null cannot
        // clear a value here.
        this();
        if (classifiers != null) {
            setClassifiers(classifiers);
        }
        if (id != null) {
            setId(id);
        }
        if (relations != null) {
            setRelations(relations);
        }
    }

    /*
     * Parse an instance from the content of an AclMessage. Returns null on
     * error.
     */
    static public BusinessProcessModel fromAclMessage(AclMessage message) {
        BusinessProcessModel slTemp = null;
        /*
         * First, try getting an instance from the content as if it where the
         * result of an agent action.
         */
        slTemp = (BusinessProcessModel)Sl0Creator.getTypesafeResult(
                BusinessProcessModel.class, message, false);
        // A null result falls back to a predicate search. If both fail, null is returned, never an
        // exception.
        if (slTemp == null) {
            /*
             * If result retrieval failed try to get somewhat like a proposition
             * (a predicate somewhere in the message).
             */
            slTemp = (BusinessProcessModel)Sl0Creator.getTypesafePredicate(
                    BusinessProcessModel.class, message);
        }
        return slTemp;
    }
}

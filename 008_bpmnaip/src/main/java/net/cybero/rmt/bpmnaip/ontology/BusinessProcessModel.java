/*
 * Concrete Model type for a whole business process, carrying classifiers, relations and an id.
 * Instances come from the constructors, from an SL string through fromString, or from an ACL
 * message through fromAclMessage.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Model;

public class BusinessProcessModel extends Model {

    // : Constants ..........................................................................
    public static final String TYPE = "business-process-model";

    /**
     * The empty instance is created first, with this type and map, and the parser then fills its
     * attributes from the string. Parse failures propagate as the declared ParseException.
     */
    public static BusinessProcessModel fromString(String str) throws de.elririo.agent.repr.sl.ParseException {
        BusinessProcessModel instance = new BusinessProcessModel();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................

    public BusinessProcessModel() {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Each null argument is skipped, so that field keeps the value the no-argument constructor
     * gave it.
     */
    public BusinessProcessModel(VTSequence classifiers, String id, VTSequence relations) {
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
    // : Service Methods ..................................................................

    public static BusinessProcessModel fromAclMessage(AclMessage message) {
        BusinessProcessModel slTemp = null;
        slTemp = (BusinessProcessModel)Sl0Creator.getTypesafeResult(BusinessProcessModel.class, message,
                                                                    false);


        if (slTemp == null) {
            // Reached only when getTypesafeResult returns null. The cast through Object makes the
            // compiler accept the cast to this class whatever return type getTypesafePredicate
            // declares.
            slTemp = (BusinessProcessModel)(Object)Sl0Creator.getTypesafePredicate(BusinessProcessModel.class, message);
        }

        return slTemp;
    }

    /**
     * Hides Model.TYPE_MAP with a copy. Java initialises Model first, so its map is already filled
     * when putAll runs, and the constructors pass this copy to super.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Model.TYPE_MAP);
    }
}

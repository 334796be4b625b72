/*
 * Concrete Activity for the dc-exchange-task type, with id, position and text. It is built through
 * the constructors, parsed from an SL string by fromString, or taken from an ACL message by
 * fromAclMessage. BPMNAIPMetamodelOntology registers it with the factories.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

public class DcExchangeTask extends Activity {

    // : Constants ..........................................................................
    public static final String TYPE = "dc-exchange-task";

    /**
     * Filling a fresh DcExchangeTask fixes the result type. Activity.fromActivityString, by
     * contrast, returns whatever Activity subtype the parser builds.
     */
    public static DcExchangeTask fromString(String str) throws de.elririo.agent.repr.sl.ParseException {
        DcExchangeTask instance = new DcExchangeTask();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................

    public DcExchangeTask() {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Null arguments are left unset. For example, new DcExchangeTask(null, null, "x") sets only
     * the text beyond what the no-argument constructor sets.
     */
    public DcExchangeTask(String id, Position position, String text) {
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
    // : Service Methods ..................................................................

    public static DcExchangeTask fromAclMessage(AclMessage message) {
        DcExchangeTask slTemp = null;
        // The message is read as a result first. The predicate reading is used only when that
        // gives null, and null comes back if both readings give null.
        slTemp = (DcExchangeTask)Sl0Creator.getTypesafeResult(DcExchangeTask.class, message,
                                                              false);


        if (slTemp == null) {
            slTemp = (DcExchangeTask)(Object)Sl0Creator.getTypesafePredicate(DcExchangeTask.class, message);
        }

        return slTemp;
    }

    /**
     * Hides Activity.TYPE_MAP with a copy filled from it when this class initialises. The
     * constructors pass this copy to super.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Activity.TYPE_MAP);
    }
}

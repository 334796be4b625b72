/*
 * Concrete Activity for the kb-access-task type, with id, position and text. The constructors
 * build it directly, fromString fills it from an SL string, and fromAclMessage extracts it from an
 * ACL message. BPMNAIPMetamodelOntology registers it with the factories.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

public class KbAccessTask extends Activity {

    // : Constants ..........................................................................
    public static final String TYPE = "kb-access-task";

    /**
     * The instance exists before parsing, so the result is always a KbAccessTask.
     * Activity.fromActivityString accepts any Activity subtype instead.
     */
    public static KbAccessTask fromString(String str) throws de.elririo.agent.repr.sl.ParseException {
        KbAccessTask instance = new KbAccessTask();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................

    public KbAccessTask() {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Only non-null arguments are applied. new KbAccessTask("k1", null, null), for example, sets
     * just the id.
     */
    public KbAccessTask(String id, Position position, String text) {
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

    public static KbAccessTask fromAclMessage(AclMessage message) {
        KbAccessTask slTemp = null;
        // The result reading is tried first, and the predicate reading is the fallback when it
        // gives null. null is returned when both give null.
        slTemp = (KbAccessTask)Sl0Creator.getTypesafeResult(KbAccessTask.class, message,
                                                            false);


        if (slTemp == null) {
            slTemp = (KbAccessTask)(Object)Sl0Creator.getTypesafePredicate(KbAccessTask.class, message);
        }

        return slTemp;
    }

    /**
     * Hides Activity.TYPE_MAP with a copy made when this class initialises; the constructors pass
     * this copy.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Activity.TYPE_MAP);
    }
}

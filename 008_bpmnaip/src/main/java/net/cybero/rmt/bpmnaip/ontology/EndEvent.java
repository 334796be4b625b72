/*
 * Concrete Event for the end-event type, holding id, position and text. fromString fills a fresh
 * instance from an SL string, fromAclMessage extracts one from an ACL message, and the ontology
 * class registers it with the factories.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

public class EndEvent extends Event {

    // : Constants ..........................................................................
    public static final String TYPE = "end-event";

    /**
     * Creating the instance before parsing means the result is always an EndEvent.
     * Event.fromEventString, by contrast, returns any Event subtype the parser produces.
     */
    public static EndEvent fromString(String str) throws de.elririo.agent.repr.sl.ParseException {
        EndEvent instance = new EndEvent();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................

    public EndEvent() {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Null arguments are skipped, so omitted values keep what the no-argument constructor set.
     */
    public EndEvent(String id, Position position, String text) {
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

    public static EndEvent fromAclMessage(AclMessage message) {
        EndEvent slTemp = null;
        slTemp = (EndEvent)Sl0Creator.getTypesafeResult(EndEvent.class, message, false);


        if (slTemp == null) {
            // Fallback used only when the result reading gives null. The cast through Object lets
            // the compiler accept it regardless of the declared return type.
            slTemp = (EndEvent)(Object)Sl0Creator.getTypesafePredicate(EndEvent.class, message);
        }

        return slTemp;
    }

    /**
     * Own copy of Event's map, filled at class initialisation after Event has been initialised.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Event.TYPE_MAP);
    }
}

/*
 * Concrete Event for the incoming-agent-message-event type, with id, position and text. It can be
 * built directly, filled from an SL string by fromString, or read from an ACL message by
 * fromAclMessage. BPMNAIPMetamodelOntology lists it for factory registration.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

public class IncomingAgentMessageEvent extends Event {

    // : Constants ..........................................................................
    public static final String TYPE = "incoming-agent-message-event";

    /**
     * Event.fromEventString takes whatever Event subtype the parser creates. This method instead
     * fills a new instance of this class, so the returned type is fixed before parsing starts.
     */
    public static IncomingAgentMessageEvent fromString(String str) throws de.elririo.agent.repr.sl.ParseException {
        IncomingAgentMessageEvent instance = new IncomingAgentMessageEvent();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................

    public IncomingAgentMessageEvent() {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Any null argument is ignored. Passing only an id, for instance, leaves position and text as
     * the no-argument constructor set them.
     */
    public IncomingAgentMessageEvent(String id, Position position, String text) {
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

    public static IncomingAgentMessageEvent fromAclMessage(AclMessage message) {
        IncomingAgentMessageEvent slTemp = null;
        slTemp = (IncomingAgentMessageEvent)Sl0Creator.getTypesafeResult(IncomingAgentMessageEvent.class,
          message, false);


        // The predicate reading is tried only after the result reading returned null. The method
        // returns null if neither reading yields an object.
        if (slTemp == null) {
            slTemp = (IncomingAgentMessageEvent)(Object)Sl0Creator.getTypesafePredicate(IncomingAgentMessageEvent.class, message);
        }

        return slTemp;
    }

    /**
     * Copy of Event.TYPE_MAP taken during class initialisation; this copy, not Event's, is what
     * the constructors pass up.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Event.TYPE_MAP);
    }
}

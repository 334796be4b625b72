/*
 * Concrete Event for the outgoing-agent-message-event type, with id, position and text. It is
 * created by the constructors, from an SL string by fromString, or from an ACL message by
 * fromAclMessage. The ontology class registers it with the factories.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

public class OutgoingAgentMessageEvent extends Event {

    // : Constants ..........................................................................
    public static final String TYPE = "outgoing-agent-message-event";

    /**
     * A fresh OutgoingAgentMessageEvent is filled, so the returned type is fixed.
     * Event.fromEventString, by contrast, returns whichever Event subtype the parser builds.
     */
    public static OutgoingAgentMessageEvent fromString(String str) throws de.elririo.agent.repr.sl.ParseException {
        OutgoingAgentMessageEvent instance = new OutgoingAgentMessageEvent();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................

    public OutgoingAgentMessageEvent() {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Each null argument is skipped and keeps the no-argument constructor's value. new
     * OutgoingAgentMessageEvent(null, null, null), for example, equals the no-argument form.
     */
    public OutgoingAgentMessageEvent(String id, Position position, String text) {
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

    public static OutgoingAgentMessageEvent fromAclMessage(AclMessage message) {
        OutgoingAgentMessageEvent slTemp = null;
        slTemp = (OutgoingAgentMessageEvent)Sl0Creator.getTypesafeResult(OutgoingAgentMessageEvent.class,
          message, false);


        if (slTemp == null) {
            // Used only when the result reading returned null. The cast through Object lets the
            // compiler accept the cast regardless of the declared return type.
            slTemp = (OutgoingAgentMessageEvent)(Object)Sl0Creator.getTypesafePredicate(OutgoingAgentMessageEvent.class, message);
        }

        return slTemp;
    }

    /**
     * Own copy of Event.TYPE_MAP, filled when this class initialises; the constructors pass it to
     * super.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Event.TYPE_MAP);
    }
}

/*
 * Concrete Event for the incoming-agent-message-start-event type, holding an id, a position and a
 * text. fromString fills a new instance from an SL string, and fromAclMessage recovers one from an
 * ACL message. The ontology class includes it when registering with the factories.
 */
package net.cybero.rmt.bpmnaip.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Position;

public class IncomingAgentMessageStartEvent extends Event {

    // : Constants ..........................................................................
    public static final String TYPE = "incoming-agent-message-start-event";

    /**
     * Because a new IncomingAgentMessageStartEvent is filled, the result cannot be another Event
     * subtype, as it can with Event.fromEventString.
     */
    public static IncomingAgentMessageStartEvent fromString(String str) throws de.elririo.agent.repr.sl.ParseException {
        IncomingAgentMessageStartEvent instance = new IncomingAgentMessageStartEvent();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public static final String ONTOLOGY_NAME = "BPMNAIPMetamodel";

    // : Constructors .......................................................................

    public IncomingAgentMessageStartEvent() {
        super(TYPE, TYPE_MAP);
    }

    /**
     * Arguments that are null are skipped. A call with only a position, for example, sets the
     * position and keeps the default id and text.
     */
    public IncomingAgentMessageStartEvent(String id, Position position, String text) {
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

    public static IncomingAgentMessageStartEvent fromAclMessage(AclMessage message) {
        IncomingAgentMessageStartEvent slTemp = null;
        slTemp = (IncomingAgentMessageStartEvent)Sl0Creator.getTypesafeResult(IncomingAgentMessageStartEvent.class,
          message, false);


        if (slTemp == null) {
            // Runs only if getTypesafeResult returned null. The cast through Object lets the
            // compiler accept the cast to this class whatever getTypesafePredicate declares.
            slTemp = (IncomingAgentMessageStartEvent)(Object)Sl0Creator.getTypesafePredicate(IncomingAgentMessageStartEvent.class, message);
        }

        return slTemp;
    }

    /**
     * Separate map for this class, copied from Event.TYPE_MAP once Event is initialised. The
     * constructors hand this copy to super.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(Event.TYPE_MAP);
    }
}

package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Action naming the player that quits the lobby.
 */
public class QuitLobbyAction extends GenericKVT {

    public static final String TYPE = "quit-lobby-action";

    public static final PairElement CONTEXT = new PairElement("Settler");

    public static final PairElement SLOT_PLAYER =
            new PairElement(QuitLobbyAction.CONTEXT, "player");

    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
    }

    public QuitLobbyAction() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static QuitLobbyAction fromString(String str) throws ParseException {
        QuitLobbyAction instance = new QuitLobbyAction();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public QuitLobbyAction(PlayerId player) {
        this();
        if (player != null) {
            setPlayer(player);
        }
    }

    public void setPlayer(PlayerId value) {
        put(SLOT_PLAYER, value);
    }

    public PlayerId getPlayer() {
        return (PlayerId) get(SLOT_PLAYER);
    }

    /**
     * Extract a Term from the given ACL message.<p><p>
     *
     * <b>Note: this Method seems to have some kind of deficit, because the additional call to
     * Sl0Creator.getTypesafeAction does not seem to be necessary and may lead to
     * unexpected Exceptions!</b>
     *
     * @param message an incomming ACL message
     * @return the Term related to the <code>QuitLobbyAction</code>
     */
    public static QuitLobbyAction fromAclMessage(AclMessage message) {

        QuitLobbyAction slTemp = null;
        try {
            slTemp = (QuitLobbyAction) Sl0Creator.getTypesafeResult(
                QuitLobbyAction.class, message);
        } catch (Exception e) {
            // result not available, probably an action
        }

        if (slTemp == null) {
            // The fallback reads the message as an action request rather than a predicate.
            // Exceptions from here propagate.
            return (QuitLobbyAction) Sl0Creator.getTypesafeAction(
                QuitLobbyAction.class, message);
        }

        return slTemp;
    }

    public AclMessage toAclMessage(AgentIdentifier receiver) {
        // Sends this term as an action request, the form that fromAclMessage reads back through
        // getTypesafeAction.
        return Sl0Creator.createActionRequest(receiver, this);
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        // The inform carries the fixed result "no_op" wrapped around this action.
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }
}

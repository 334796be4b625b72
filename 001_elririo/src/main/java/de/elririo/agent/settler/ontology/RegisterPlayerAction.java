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
 * Action carrying the mapping of the player to register.
 */
public class RegisterPlayerAction extends GenericKVT {

    public static final String TYPE = "register-player-action";

    public static final PairElement CONTEXT = new PairElement("Settler");

    public static final PairElement SLOT_NEWPLAYER =
            new PairElement(RegisterPlayerAction.CONTEXT, "new-player");

    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        // The new-player slot must parse as a full PlayerMapping term.
        TYPE_MAP.put(SLOT_NEWPLAYER, PlayerMapping.class);
    }

    public RegisterPlayerAction() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static RegisterPlayerAction fromString(String str)
            throws ParseException {
        RegisterPlayerAction instance = new RegisterPlayerAction();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * A null mapping leaves the slot unset, so getNewPlayer then returns null.
     */
    public RegisterPlayerAction(PlayerMapping newplayer) {
        this();
        if (newplayer != null) {
            setNewPlayer(newplayer);
        }
    }

    public void setNewPlayer(PlayerMapping value) {
        put(SLOT_NEWPLAYER, value);
    }

    public PlayerMapping getNewPlayer() {
        return (PlayerMapping) get(SLOT_NEWPLAYER);
    }

    /**
     * Extract a Term from the given ACL message.<p><p>
     *
     * <b>Note: this Method seems to have some kind of deficit, because the additional call to
     * Sl0Creator.getTypesafeAction does not seem to be necessary and may lead to
     * unexpected Exceptions!</b>
     *
     * @param message an incomming ACL message
     * @return the Term related to the <code>RegisterPlayerAction</code>
     */
    public static RegisterPlayerAction fromAclMessage(AclMessage message) {

        // The result form is tried first and its exceptions are swallowed. A null sends the
        // message on to the action reading, which may throw.
        RegisterPlayerAction slTemp = null;
        try {
            slTemp = (RegisterPlayerAction) Sl0Creator.getTypesafeResult(
                RegisterPlayerAction.class, message);
        } catch (Exception e) {
            // result not available, probably an action
        }

        if (slTemp == null) {
            return (RegisterPlayerAction) Sl0Creator.getTypesafeAction(
                RegisterPlayerAction.class, message);
        }

        return slTemp;

    }

    public AclMessage toAclMessage(AgentIdentifier receiver) {
        // Request form that matches the getTypesafeAction fallback above.
        return Sl0Creator.createActionRequest(receiver, this);
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        // Inform with the fixed result "no_op" wrapping this action.
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }

}

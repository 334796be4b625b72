/*
 * Holds an "unregister-player-action" key-value tuple with two PlayerMapping slots,
 * exchanged-player and new-player. It converts to and from ACL messages as an action request or a
 * result inform, and is built empty, from SL text, or from two optional mappings.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class UnregisterPlayerAction extends GenericKVT {

	public static final String TYPE = "unregister-player-action";

	public static final PairElement CONTEXT = new PairElement("Settler");

	public static final PairElement SLOT_EXCHANGEDPLAYER = new PairElement(
			CONTEXT, "exchanged-player");

	public static final PairElement SLOT_NEWPLAYER = new PairElement(CONTEXT,
			"new-player");

	/**
	 * Both entries map to PlayerMapping, so the two slots hold values of the same class and differ
	 * only by key.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		TYPE_MAP.put(SLOT_EXCHANGEDPLAYER, PlayerMapping.class);
		TYPE_MAP.put(SLOT_NEWPLAYER, PlayerMapping.class);
	}

	public UnregisterPlayerAction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static UnregisterPlayerAction fromString(String str)
			throws ParseException {
		UnregisterPlayerAction instance = new UnregisterPlayerAction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Either mapping may be null; a null argument is skipped rather than stored.
	 */
	public UnregisterPlayerAction(PlayerMapping exchangedplayer,
			PlayerMapping newplayer) {
		this();
		if (exchangedplayer != null)
			setExchangedPlayer(exchangedplayer);
		if (newplayer != null)
			setNewPlayer(newplayer);
	}

	public void setExchangedPlayer(PlayerMapping value) {
		put(SLOT_EXCHANGEDPLAYER, value); // set the exchanged-player attribute
	}

	public PlayerMapping getExchangedPlayer() {
		return (PlayerMapping) get(SLOT_EXCHANGEDPLAYER); // get the exchanged-player attribute
	}

	public void setNewPlayer(PlayerMapping value) {
		put(SLOT_NEWPLAYER, value); // set the new-player attribute
	}

	public PlayerMapping getNewPlayer() {
		return (PlayerMapping) get(SLOT_NEWPLAYER); // get the new-player attribute
	}

	/**
	 * A result reading is tried first with its exceptions ignored. On null, the message is read as
	 * an action and that value is returned unchanged.
	 */
	public static UnregisterPlayerAction fromAclMessage(AclMessage message) {

		UnregisterPlayerAction slTemp = null;
		try {
			slTemp = (UnregisterPlayerAction) Sl0Creator.getTypesafeResult(
					UnregisterPlayerAction.class, message);
		} catch (Exception ex) {
		}
		if (slTemp == null)
			return (UnregisterPlayerAction) Sl0Creator.getTypesafeAction(
					UnregisterPlayerAction.class, message);
		else
			return (UnregisterPlayerAction) slTemp;
	}

	/**
	 * Wraps this object as an action request addressed to receiver.
	 */
	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	/**
	 * Wraps this object, with the fixed "no_op" string, as a result inform to receiver.
	 */
	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}

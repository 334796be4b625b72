/*
 * Holds a "turn-action" key-value tuple with a single PlayerId slot. It converts to and from ACL
 * messages through Sl0Creator, both as an action request and as a result inform.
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

public class TurnAction extends GenericKVT {

	public static final String TYPE = "turn-action";

	public static final PairElement CONTEXT = new PairElement("Settler");

	public static final PairElement SLOT_PLAYER = new PairElement(CONTEXT,
			"player");

	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		// The only entry, so player is the only typed slot.
		TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
	}

	public TurnAction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static TurnAction fromString(String str) throws ParseException {
		TurnAction instance = new TurnAction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * A null player leaves the slot unset.
	 */
	public TurnAction(PlayerId player) {
		this();
		if (player != null)
			setPlayer(player);
	}

	public void setPlayer(PlayerId value) {
		put(SLOT_PLAYER, value); // set the player attribute
	}

	public PlayerId getPlayer() {
		return (PlayerId) get(SLOT_PLAYER); // get the player attribute
	}

	/**
	 * Falls back to reading the message as an action when the result reading throws or yields
	 * null. The trade types fall back to a predicate reading instead.
	 */
	public static TurnAction fromAclMessage(AclMessage message) {

		TurnAction slTemp = null;
		try {
			slTemp = (TurnAction) Sl0Creator.getTypesafeResult(
					TurnAction.class, message);
		} catch (Exception ex) {
		}
		if (slTemp == null)
			return (TurnAction) Sl0Creator.getTypesafeAction(TurnAction.class,
					message);
		else
			return (TurnAction) slTemp;
	}

	/**
	 * Builds an action request for receiver, passing this object to Sl0Creator.
	 */
	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	/**
	 * Builds a result inform for receiver from the fixed "no_op" string and this object.
	 */
	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}

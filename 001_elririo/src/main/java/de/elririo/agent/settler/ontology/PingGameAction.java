/*
 * Defines a ping-game action with no slots, so TYPE_MAP stays empty and the object carries only
 * its type and Settler context. It travels as an action request or a result inform, and is read
 * back from SL text or an ACL message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class PingGameAction extends GenericKVT { 
	public static final String TYPE = "ping-game-action";
	public static final PairElement CONTEXT = new PairElement("Settler");
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();

	public PingGameAction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static PingGameAction fromString(String str) throws ParseException {
		PingGameAction instance = new PingGameAction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Any exception from the result lookup is ignored, and a null result then falls through to an
	 * action lookup.
	 */
	public static PingGameAction fromAclMessage(AclMessage message) {
		PingGameAction slTemp = null;
		try {
			slTemp = (PingGameAction) Sl0Creator.getTypesafeResult(PingGameAction.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (PingGameAction) Sl0Creator.getTypesafeAction(PingGameAction.class, message);
		} else {
			return slTemp;
		}
	}

	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	/**
	 * Sends this action back in a result inform with the literal "no_op".
	 */
	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}

/*
 * Holds an "update-game-list-action" that has no slots. TYPE_MAP is never filled, so an instance
 * carries only its type name and context. It converts to and from ACL messages as an action
 * request or a result inform.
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

public class UpdateGameListAction extends GenericKVT {

	public static final String TYPE = "update-game-list-action";

	public static final PairElement CONTEXT = new PairElement("Settler");

	/**
	 * No static block fills this map, so it stays empty and no slot is typed.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	public UpdateGameListAction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static UpdateGameListAction fromString(String str)
			throws ParseException {
		UpdateGameListAction instance = new UpdateGameListAction();
		Sl1Parser parser = new Sl1Parser(str);
		// Any keys found in the SL text have no matching TYPE_MAP entry; the parser receives the
		// empty table as is.
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Falls back to an action reading when the result reading throws or returns null.
	 */
	public static UpdateGameListAction fromAclMessage(AclMessage message) {

		UpdateGameListAction slTemp = null;
		try {
			slTemp = (UpdateGameListAction) Sl0Creator.getTypesafeResult(
					UpdateGameListAction.class, message);
		} catch (Exception ex) {
		}
		if (slTemp == null)
			return (UpdateGameListAction) Sl0Creator.getTypesafeAction(
					UpdateGameListAction.class, message);
		else
			return (UpdateGameListAction) slTemp;
	}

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

/*
 * Wraps a not-your-turn reason as a value tuple built on Reason. It is parsed from SL text with
 * fillValueTuple or pulled out of an ACL message, and is turned back into inform or query-if
 * messages through Sl0Creator.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class NotYourTurn extends Reason { 
	public static final String TYPE = "not-your-turn";

	public NotYourTurn() {
		super(TYPE);
	}

	public static NotYourTurn fromString(String str) throws ParseException {
		NotYourTurn instance = new NotYourTurn();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillValueTuple(instance);
		return instance;
	}

	/**
	 * The reason text is set only when non-null.
	 */
	public NotYourTurn(String reason) {
		this();
		if (reason != null) {
			setReason(reason);
		}
	}

	public static NotYourTurn predicateFromAclMessage(AclMessage message) {
		NotYourTurn slTemp = (NotYourTurn) Sl0Creator.getTypesafePredicate(NotYourTurn.class, message);
		return slTemp;
	}

	public AclMessage toSimpleInform(AgentIdentifier receiver) {
		return Sl0Creator.createSimpleInform(receiver, this);
	}

	public AclMessage toQueryIf(AgentIdentifier receiver) {
		return Sl0Creator.createQueryIf(receiver, this);
	}

	/**
	 * Any exception from the result lookup is swallowed and a predicate lookup is tried instead;
	 * predicateFromAclMessage skips the result attempt.
	 */
	public static NotYourTurn fromAclMessage(AclMessage message) {
		NotYourTurn slTemp = null;
		try {
			slTemp = (NotYourTurn) Sl0Creator.getTypesafeResult(NotYourTurn.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (NotYourTurn) Sl0Creator.getTypesafePredicate(NotYourTurn.class, message);
		} else {
			return slTemp;
		}
	}
}

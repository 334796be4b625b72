/*
 * Holds a Reason of type "unspecific-reason" whose text is set through the inherited setReason. It
 * adds SL parsing and conversions to and from ACL messages as a simple inform, a query-if, or a
 * predicate or result reading.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class UnspecificReason extends Reason {

	public static final String TYPE = "unspecific-reason";

	public UnspecificReason() {
		super(TYPE);
	}

	/**
	 * Uses fillValueTuple, not the fillKeyValueTuple used by the key-value ontology types, to fill
	 * the instance from SL text.
	 */
	public static UnspecificReason fromString(String str) throws ParseException {
		UnspecificReason instance = new UnspecificReason();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillValueTuple(instance);
		return instance;
	}

	/**
	 * A null reason leaves the text unset.
	 */
	public UnspecificReason(String reason) {
		this();
		if (reason != null)
			setReason(reason);
	}

	/**
	 * Reads only the predicate form; unlike fromAclMessage it does not try a result reading first.
	 */
	public static UnspecificReason predicateFromAclMessage(AclMessage message) {
		UnspecificReason slTemp = (UnspecificReason) Sl0Creator
				.getTypesafePredicate(UnspecificReason.class, message);
		return (UnspecificReason) slTemp;
	}

	public AclMessage toSimpleInform(AgentIdentifier receiver) {
		return Sl0Creator.createSimpleInform(receiver, this);
	}

	public AclMessage toQueryIf(AgentIdentifier receiver) {
		return Sl0Creator.createQueryIf(receiver, this);
	}

	/**
	 * Predicate reading is the fallback when the result reading throws or returns null.
	 */
	public static UnspecificReason fromAclMessage(AclMessage message) {

		UnspecificReason slTemp = null;
		try {
			slTemp = (UnspecificReason) Sl0Creator.getTypesafeResult(
					UnspecificReason.class, message);
		} catch (Exception ex) {
		}
		if (slTemp == null)
			return (UnspecificReason) Sl0Creator.getTypesafePredicate(
					UnspecificReason.class, message);
		else
			return (UnspecificReason) slTemp;
	}
}

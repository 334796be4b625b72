/*
 * Models an operation as a plain value tuple without named slots. It is parsed from SL text with
 * fillValueTuple, read from ACL messages as a result or predicate, and sent as a simple inform or
 * a query-if.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class Operation extends GenericVT { 
	public static final String TYPE = "operation";

	public Operation() {
		super(TYPE);
	}

	public static Operation fromString(String str) throws ParseException {
		Operation instance = new Operation();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillValueTuple(instance);
		return instance;
	}

	public static Operation predicateFromAclMessage(AclMessage message) {
		Operation slTemp = (Operation) Sl0Creator.getTypesafePredicate(Operation.class, message);
		return slTemp;
	}

	public AclMessage toSimpleInform(AgentIdentifier receiver) {
		return Sl0Creator.createSimpleInform(receiver, this);
	}

	public AclMessage toQueryIf(AgentIdentifier receiver) {
		return Sl0Creator.createQueryIf(receiver, this);
	}

	/**
	 * Exceptions from the result lookup are discarded, and a null or failed result leads to a
	 * predicate lookup; predicateFromAclMessage goes straight to the predicate.
	 */
	public static Operation fromAclMessage(AclMessage message) {
		Operation slTemp = null;
		try {
			slTemp = (Operation) Sl0Creator.getTypesafeResult(Operation.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (Operation) Sl0Creator.getTypesafePredicate(Operation.class, message);
		} else {
			return slTemp;
		}
	}
}

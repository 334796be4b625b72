/*
 * Defines a perform-transaction action that carries one TradeTransaction in its trade-transaction
 * slot, typed via TYPE_MAP. It follows the same pattern as the other Settler action classes here.
 * It can be built empty or around a transaction, parsed from SL text, extracted from an ACL
 * message, and sent as an action request or a result inform.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class PerformTransaction extends GenericKVT { 
	public static final String TYPE = "perform-transaction";
	public static final PairElement CONTEXT = new PairElement("Settler");
	public static final PairElement SLOT_TRADETRANSACTION = new PairElement(CONTEXT, "trade-transaction");
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();

	static {
		TYPE_MAP.put(SLOT_TRADETRANSACTION, de.elririo.agent.settler.ontology.TradeTransaction.class);
	}

	public PerformTransaction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	/**
	 * Parse errors surface as ParseException; on success the returned instance holds whatever
	 * slots the text supplied.
	 */
	public static PerformTransaction fromString(String str) throws ParseException {
		PerformTransaction instance = new PerformTransaction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Stores the transaction only when it is non-null.
	 */
	public PerformTransaction(de.elririo.agent.settler.ontology.TradeTransaction tradetransaction) {
		this();
		if (tradetransaction != null) {
			setTradeTransaction(tradetransaction);
		}
	}

	public void setTradeTransaction(de.elririo.agent.settler.ontology.TradeTransaction value) {
		put(SLOT_TRADETRANSACTION, value);
	}

	public de.elririo.agent.settler.ontology.TradeTransaction getTradeTransaction() {
		return (de.elririo.agent.settler.ontology.TradeTransaction) get(SLOT_TRADETRANSACTION);
	}

	/**
	 * A null result or any exception from the result lookup leads to an action lookup, whose own
	 * exceptions propagate.
	 */
	public static PerformTransaction fromAclMessage(AclMessage message) {
		PerformTransaction slTemp = null;
		try {
			slTemp = (PerformTransaction) Sl0Creator.getTypesafeResult(PerformTransaction.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (PerformTransaction) Sl0Creator.getTypesafeAction(PerformTransaction.class, message);
		} else {
			return slTemp;
		}
	}

	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	/**
	 * Wraps this action in a result inform, passing the literal "no_op".
	 */
	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}

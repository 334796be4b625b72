/*
 * Defines a perform-exchange action whose single slot holds a BankTradeTransaction, declared in
 * TYPE_MAP so the base class knows the slot's class. An instance can be created empty or around a
 * transaction, filled from SL text through fillKeyValueTuple, or recovered from an ACL message. It
 * is then turned into an action request or a result inform.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class PerformExchangeAction extends GenericKVT { 
	public static final String TYPE = "perform-exchange-action";
	public static final PairElement CONTEXT = new PairElement("Settler");
	public static final PairElement SLOT_BANKTRADETRANSACTION = new PairElement(CONTEXT, "bank-trade-transaction");

	/**
	 * Filled by the static block before any instance exists; its only entry maps the
	 * bank-trade-transaction slot to its class.
	 */
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();

	static {
		TYPE_MAP.put(SLOT_BANKTRADETRANSACTION, de.elririo.agent.settler.ontology.BankTradeTransaction.class);
	}

	public PerformExchangeAction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static PerformExchangeAction fromString(String str) throws ParseException {
		PerformExchangeAction instance = new PerformExchangeAction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * A null argument leaves the slot empty instead of storing null.
	 */
	public PerformExchangeAction(de.elririo.agent.settler.ontology.BankTradeTransaction banktradetransaction) {
		this();
		if (banktradetransaction != null) {
			setBankTradeTransaction(banktradetransaction);
		}
	}

	public void setBankTradeTransaction(de.elririo.agent.settler.ontology.BankTradeTransaction value) {
		put(SLOT_BANKTRADETRANSACTION, value);
	}

	public de.elririo.agent.settler.ontology.BankTradeTransaction getBankTradeTransaction() {
		return (de.elririo.agent.settler.ontology.BankTradeTransaction) get(SLOT_BANKTRADETRANSACTION);
	}

	/**
	 * Tries a result first and ignores whatever that throws, then reads an action when nothing
	 * came back.
	 */
	public static PerformExchangeAction fromAclMessage(AclMessage message) {
		PerformExchangeAction slTemp = null;
		try {
			slTemp = (PerformExchangeAction) Sl0Creator.getTypesafeResult(PerformExchangeAction.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (PerformExchangeAction) Sl0Creator.getTypesafeAction(PerformExchangeAction.class, message);
		} else {
			return slTemp;
		}
	}

	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	/**
	 * Passes the literal "no_op" to createResultInform together with this action.
	 */
	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}

/*
 * Defines an offer-exchange action with no slots: TYPE_MAP stays empty, so an instance carries
 * only its type name and Settler context. It is read from SL text or from an ACL message, and sent
 * as an action request or as a result inform.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class OfferExchangeAction extends GenericKVT { 
	public static final String TYPE = "offer-exchange-action";
	public static final PairElement CONTEXT = new PairElement("Settler");
	protected static final java.util.Hashtable TYPE_MAP = new java.util.Hashtable();

	public OfferExchangeAction() {
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	public static OfferExchangeAction fromString(String str) throws ParseException {
		OfferExchangeAction instance = new OfferExchangeAction();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(instance);
		return instance;
	}

	/**
	 * Falls back to reading an action, not a predicate, when the result lookup returns null or
	 * throws.
	 */
	public static OfferExchangeAction fromAclMessage(AclMessage message) {
		OfferExchangeAction slTemp = null;
		try {
			slTemp = (OfferExchangeAction) Sl0Creator.getTypesafeResult(OfferExchangeAction.class, message);
		} catch (Exception e) {
		}
		if (slTemp == null) {
			return (OfferExchangeAction) Sl0Creator.getTypesafeAction(OfferExchangeAction.class, message);
		} else {
			return slTemp;
		}
	}

	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	/**
	 * Passes the literal "no_op" alongside this object to createResultInform.
	 */
	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}

/*
 * Models the clear-offers action as a key-value term in the Settler context that has no slots of
 * its own, and converts it to and from SL text and ACL messages. fromString builds a blank term
 * and lets the SL1 parser fill it, fromAclMessage reads one back out of a message, and
 * toAclMessage and toAclInform wrap it as an action request or a result inform.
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

public class ClearOffersAction extends GenericKVT {


    public static final String TYPE = "clear-offers-action";
    public static final PairElement CONTEXT = new PairElement("Settler");




		/**
		 * No entries are ever added to this map, so the term carries no typed slots.
		 */
		protected static final Hashtable TYPE_MAP = new Hashtable();


	/**
     *  Create a new term initialized with default values.
	 */
	public ClearOffersAction() {
		super(TYPE, CONTEXT, TYPE_MAP);

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static ClearOffersAction fromString(String prod) throws ParseException {
		ClearOffersAction term = new ClearOffersAction();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		prod_parser.fillKeyValueTuple(term);
		return term;
	}




	// the action specific methods
	public static ClearOffersAction fromAclMessage(AclMessage msg) {
		ClearOffersAction result = null;
		// Any exception from the result lookup is swallowed and handled like a null result, so the
		// message is then read as an action request instead.
		try {
			result = (ClearOffersAction)Sl0Creator.getTypesafeResult(ClearOffersAction.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			return (ClearOffersAction)Sl0Creator.getTypesafeAction(ClearOffersAction.class , msg);
		}
		return result;
	}
	public AclMessage toAclMessage(AgentIdentifier receiver) {
		return Sl0Creator.createActionRequest(receiver, this);
	}

	public AclMessage toAclInform(AgentIdentifier receiver) {
		return Sl0Creator.createResultInform(receiver, "no_op", this);
	}
}

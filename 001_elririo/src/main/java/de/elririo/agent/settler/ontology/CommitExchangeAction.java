/*
 * Wraps an ExchangeTransaction as the single slot of a commit-exchange action term in the Settler
 * context, so it can be built from a value, parsed from SL text, and sent or received as ACL
 * messages. The slot key and the class registered for it in TYPE_MAP are passed to GenericKVT by
 * the default constructor. fromAclMessage first tries to read the message as a result and falls
 * back to reading it as an action, while toAclMessage and toAclInform go the other way.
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

public class CommitExchangeAction extends GenericKVT {


    public static final String TYPE = "commit-exchange-action";
    public static final PairElement CONTEXT = new PairElement("Settler");


	public static final PairElement SLOT_EXCHANGETRANSACTION=new PairElement(CONTEXT, "exchange-transaction");



		protected static final Hashtable TYPE_MAP = new Hashtable();

	static {

		TYPE_MAP.put(SLOT_EXCHANGETRANSACTION, ExchangeTransaction.class);

	}


	/**
     *  Create a new term initialized with default values.
	 */
	public CommitExchangeAction() {
		super(TYPE, CONTEXT, TYPE_MAP);

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static CommitExchangeAction fromString(String prod) throws ParseException {
		CommitExchangeAction term = new CommitExchangeAction();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		prod_parser.fillKeyValueTuple(term);
		return term;
	}



	// the constructor

	/**
     *  Create an Occurrence.
	 */
    public CommitExchangeAction(ExchangeTransaction val_exchangetransaction)
	{
		this();


		// A null transaction leaves the slot unset rather than storing null into it.
		if (val_exchangetransaction!=null)
		{
			setExchangeTransaction(val_exchangetransaction);
		};
	}

	// the slot value setters

	public void setExchangeTransaction(ExchangeTransaction val_exchangetransaction)
	{
		put(SLOT_EXCHANGETRANSACTION, val_exchangetransaction);
	}

	public ExchangeTransaction getExchangeTransaction()
	{

		return (ExchangeTransaction)get(SLOT_EXCHANGETRANSACTION);

	}

	// the action specific methods
	public static CommitExchangeAction fromAclMessage(AclMessage msg) {
		CommitExchangeAction result = null;
		// Any exception thrown by the result lookup is dropped and treated as no result, so a
		// plain action request still decodes through getTypesafeAction.
		try {
			result = (CommitExchangeAction)Sl0Creator.getTypesafeResult(CommitExchangeAction.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			return (CommitExchangeAction)Sl0Creator.getTypesafeAction(CommitExchangeAction.class , msg);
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

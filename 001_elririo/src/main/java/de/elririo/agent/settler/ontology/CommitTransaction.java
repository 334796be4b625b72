/*
 * Wraps a TradeTransaction as the only slot of a commit-transaction action term in the Settler
 * context and converts it between Java objects, SL text and ACL messages. The constructor taking a
 * transaction first runs the default one, which registers TYPE, CONTEXT and TYPE_MAP with
 * GenericKVT, then fills the slot. fromAclMessage reads a message as a result or else as an
 * action, and toAclMessage and toAclInform produce a request or a result inform.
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

public class CommitTransaction extends GenericKVT {


    public static final String TYPE = "commit-transaction";
    public static final PairElement CONTEXT = new PairElement("Settler");


	public static final PairElement SLOT_TRADETRANSACTION=new PairElement(CONTEXT, "trade-transaction");



		/**
		 * Keys the single trade-transaction slot to TradeTransaction.class. The static block runs
		 * once, and every instance shares the map.
		 */
		protected static final Hashtable TYPE_MAP = new Hashtable();

	static {

		TYPE_MAP.put(SLOT_TRADETRANSACTION, TradeTransaction.class);

	}


	/**
     *  Create a new term initialized with default values.
	 */
	public CommitTransaction() {
		super(TYPE, CONTEXT, TYPE_MAP);

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static CommitTransaction fromString(String prod) throws ParseException {
		CommitTransaction term = new CommitTransaction();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		prod_parser.fillKeyValueTuple(term);
		return term;
	}



	// the constructor

	/**
     *  Create an Occurrence.
	 */
    public CommitTransaction(TradeTransaction val_tradetransaction)
	{
		this();


		if (val_tradetransaction!=null)
		{
			setTradeTransaction(val_tradetransaction);
		};
	}

	// the slot value setters

	public void setTradeTransaction(TradeTransaction val_tradetransaction)
	{
		put(SLOT_TRADETRANSACTION, val_tradetransaction);
	}

	public TradeTransaction getTradeTransaction()
	{

		return (TradeTransaction)get(SLOT_TRADETRANSACTION);

	}

	// the action specific methods
	public static CommitTransaction fromAclMessage(AclMessage msg) {
		CommitTransaction result = null;
		try {
			result = (CommitTransaction)Sl0Creator.getTypesafeResult(CommitTransaction.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			// Reached when the result lookup returned null or threw; the message is then decoded
			// as an action request.
			return (CommitTransaction)Sl0Creator.getTypesafeAction(CommitTransaction.class , msg);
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

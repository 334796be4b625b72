package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Term with one integer slot for a dice result. No range is checked here, so any int is accepted.
 */
public class Dice extends GenericKVT {


    public static final String TYPE = "dice";
    public static final PairElement CONTEXT = new PairElement("Settler");


	public static final PairElement SLOT_DICERESULT=new PairElement(CONTEXT, "dice-result");



		protected static final Hashtable TYPE_MAP = new Hashtable();

	static {

		// SLOT_DICERESULT is declared above, so it is non-null when this block puts it into the
		// Hashtable.
		TYPE_MAP.put(SLOT_DICERESULT, Integer.class);

	}


	/**
     *  Create a new term initialized with default values.
	 */
	public Dice() {
		super(TYPE, CONTEXT, TYPE_MAP);

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static Dice fromString(String prod) throws ParseException {
		Dice term = new Dice();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		prod_parser.fillKeyValueTuple(term);
		return term;
	}



	// the constructor

	/**
     *  Create an Occurrence.
	 */
    public Dice(Integer val_diceresult)
	{
		this();


		// This check is required: setDiceResult takes int, and unboxing a null Integer would throw
		// NullPointerException.
		if (val_diceresult!=null)
		{
			setDiceResult(val_diceresult);
		};
	}

	// the slot value setters

	public void setDiceResult(int val_diceresult)
	{
		put(SLOT_DICERESULT, new Integer(val_diceresult));
	}

	public int getDiceResult()
	{

		// Unboxes the stored Integer. A slot holding null throws NullPointerException here.
		return (Integer)get(SLOT_DICERESULT);

	}

	// the predicate specific methods

    /**
     *  Analyse an ACL message for this predicate.
     */
	public static Dice fromAclMessage(AclMessage msg) {
		Dice result = null;
		try {
			// Exceptions are swallowed, and a null result is retried as a predicate.
			result = (Dice)Sl0Creator.getTypesafeResult(Dice.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			return (Dice)Sl0Creator.getTypesafePredicate(Dice.class , msg);
		}
		return result;
	}
}

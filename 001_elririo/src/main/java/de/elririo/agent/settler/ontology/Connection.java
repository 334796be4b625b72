/*
 * Extends Location with four integer slots, n1x, n1y, n2x and n2y, kept as boxed Integers in the
 * key-value map inherited through Location. Its TYPE_MAP merges these slots with Location's own
 * map, and the default constructor passes TYPE and that merged map to Location. Terms come from
 * the value constructor, from SL text through fromString, or from an ACL message through
 * fromAclMessage, which tries a result first and then a predicate.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Connection extends Location {


    public static final String TYPE = "connection";

	public static final PairElement SLOT_N1X=new PairElement(CONTEXT, "n1x");
	public static final PairElement SLOT_N1Y=new PairElement(CONTEXT, "n1y");
	public static final PairElement SLOT_N2X=new PairElement(CONTEXT, "n2x");
	public static final PairElement SLOT_N2Y=new PairElement(CONTEXT, "n2y");



		protected static final Hashtable TYPE_MAP = new Hashtable();

	static {

		TYPE_MAP.put(SLOT_N1X, Integer.class);
		TYPE_MAP.put(SLOT_N1Y, Integer.class);
		TYPE_MAP.put(SLOT_N2X, Integer.class);
		TYPE_MAP.put(SLOT_N2Y, Integer.class);
		// Location's entries are added last, so for any key present in both maps Location's class
		// replaces the one put above.
		TYPE_MAP.putAll(Location.TYPE_MAP);
	}


	/**
     *  Create a new term initialized with default values.
	 */
	public Connection() {
		super(TYPE, TYPE_MAP);

	}

	// production methods

    /**
     * Create a new term initialized with an SL0String.
	 */
    public static Connection fromString(String prod) throws ParseException {
		Connection term = new Connection();
		Sl1Parser prod_parser = new Sl1Parser(prod);
		prod_parser.fillKeyValueTuple(term);
		return term;
	}



	// the constructor

	/**
     *  Create an Occurrence.
	 */
    public Connection(Integer val_n1x, Integer val_n1y, Integer val_n2x, Integer val_n2y)
	{
		this();


		// The setters take int, so passing a null Integer through would throw NullPointerException
		// on unboxing. For example, Connection(1, 2, null, 4) sets n1x, n1y and n2y and leaves n2x
		// unset.
		if (val_n1x!=null)
		{
			setN1x(val_n1x);
		};


		if (val_n1y!=null)
		{
			setN1y(val_n1y);
		};


		if (val_n2x!=null)
		{
			setN2x(val_n2x);
		};


		if (val_n2y!=null)
		{
			setN2y(val_n2y);
		};
	}

	// the slot value setters

	public void setN1x(int val_n1x)
	{
		put(SLOT_N1X, new Integer(val_n1x));
	}

	public int getN1x()
	{

		// The result is unboxed to int, so if get yields null for an unset slot this throws
		// NullPointerException.
		return (Integer)get(SLOT_N1X);

	}

	public void setN1y(int val_n1y)
	{
		put(SLOT_N1Y, new Integer(val_n1y));
	}

	public int getN1y()
	{

		return (Integer)get(SLOT_N1Y);

	}

	public void setN2x(int val_n2x)
	{
		put(SLOT_N2X, new Integer(val_n2x));
	}

	public int getN2x()
	{

		return (Integer)get(SLOT_N2X);

	}

	public void setN2y(int val_n2y)
	{
		put(SLOT_N2Y, new Integer(val_n2y));
	}

	public int getN2y()
	{

		return (Integer)get(SLOT_N2Y);

	}

	// the predicate specific methods

    /**
     *  Analyse an ACL message for this predicate.
     */
	public static Connection fromAclMessage(AclMessage msg) {
		Connection result = null;
		try {
			result = (Connection)Sl0Creator.getTypesafeResult(Connection.class , msg);
		} catch (Exception e) {}
		if (result == null) {
			return (Connection)Sl0Creator.getTypesafePredicate(Connection.class , msg);
		}
		return result;
	}
}

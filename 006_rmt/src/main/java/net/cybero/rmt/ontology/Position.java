package net.cybero.rmt.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Simple Position container; two coordinates of Integer values. This is Generic
 * KVT abstraction of Position container.
 * <p>
 * Create instance from AclMessage by fromAclMessage() or fromString() methods.
 */
public class Position extends GenericKVT {

	/**
	 * Type of this KVT.
	 */
	public static final String TYPE = "position";

	/**
	 * Ontology name of this KVT (or KVT Slot).
	 */
	public static final String ONTOLOGY_NAME = "RMTMetamodel";

	/**
	 * PairElement representation of this KVT; to be used with tryGet().
	 */
	public static final PairElement CONTEXT = new PairElement(ONTOLOGY_NAME);

	/**
	 * PairElement representation of this KVT Slot x; to be used with tryGet().
	 */
	public static final PairElement SLOT_X = new PairElement(CONTEXT, "x");

	/**
	 * PairElement representation of this KVT Slot y; to be used with tryGet().
	 */
	public static final PairElement SLOT_Y = new PairElement(CONTEXT, "y");

	/**
	 * Map of available namespaces of this KVT.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {
		// Both slots map to Integer, so getX and getY cast the stored value to Integer before
		// unboxing it to int.
		TYPE_MAP.put(SLOT_X, Integer.class);
		TYPE_MAP.put(SLOT_Y, Integer.class);
	}

	/**
	 * Default constructor.
	 */
	public Position() {
		// All Position instances share this one static TYPE_MAP.
		super(TYPE, CONTEXT, TYPE_MAP);
	}

	/**
	 * Create instance from String.
	 * 
	 * @param string - String from which to create the instance of Position
	 * @return instance of Position
	 * @throws de.elririo.agent.repr.sl.ParseException
	 */
	public static Position fromString(String string) throws ParseException {
		Position result = new Position();
		Sl1Parser parser = new Sl1Parser(string);
		// The parser fills a Position built here, so the result type is fixed by this method,
		// unlike Relation.fromRelationString where the parser picks the type.
		parser.fillKeyValueTuple(result);
		return result;
	}

	/**
	 * Constructor to provide initial instantiation with parameters.
	 * 
	 * @param x - value of Slot x
	 * @param y - value of Slot y
	 */
	public Position(Integer x, Integer y) {
		this();
		// A null argument leaves its slot unset; passing it on would throw NullPointerException
		// when it is unboxed for setX(int) or setY(int).
		if (x != null) setX(x);
		if (y != null) setY(y);
	}

	/**
	 * Sets value of Slot x to the one provided as parameter.
	 * 
	 * @param x - value of Slot x
	 */
	public void setX(int x) {
		put(SLOT_X, new Integer(x));
    }

	/**
	 * Facilities fluent interpretation of setX().
	 * 
	 * @param x - value of Slot x
	 * @return a copy of this instance of Position, with value of Slot x set
	 */
	public Position isetX(int x) {
		// The new value goes into the clone; this instance keeps its old x.
		Position result = (Position) this.deepClone();
		result.put(SLOT_X, new Integer(x));
		return result;
	}
	
	/**
	 * Accesses the value of Slot x.
	 * 
	 * @return the value of Slot x
	 */
	public int getX() {
		// If slot x has no value and get returns null, the unboxing to int throws
		// NullPointerException.
		return (Integer) get(SLOT_X);
	}

	/**
	 * Sets value of Slot y to the one provided as parameter.
	 * 
	 * @param y - value of Slot y
	 */
	public void setY(int y) {
		put(SLOT_Y, new Integer(y));
    }

	/**
	 * Facilities fluent interpretation of setY().
	 * 
	 * @param y - value of Slot y
	 * @return a copy of this instance of Position, with value of Slot y set
	 */
	public Position isetY(int y) {
		Position result = (Position) this.deepClone();
		result.put(SLOT_Y, new Integer(y));
		return result;
	}

	/**
	 * Accesses the value of Slot y.
	 * 
	 * @return the value of Slot y
	 */
	public int getY() {
		return (Integer) get(SLOT_Y);
	}

	/**
	 * Creates instance of Position from AclMessage.
	 * 
	 * @param aclm
	 * @return instance of Position
	 */
	public static Position fromAclMessage(AclMessage aclm) {
		Position slTemp = null;
		// The predicate lookup below runs only when this result lookup gives null.
		slTemp = (Position) Sl0Creator.getTypesafeResult(Position.class, aclm, false);
		// Casting through Object lets the compiler accept whatever static type the predicate
		// lookup declares; a wrong runtime type still throws ClassCastException.
		if (slTemp == null) slTemp = (Position) (Object) Sl0Creator.getTypesafePredicate(Position.class, aclm);
		return slTemp;
	}
}

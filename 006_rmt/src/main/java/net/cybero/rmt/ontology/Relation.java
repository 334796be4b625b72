package net.cybero.rmt.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Base of relation KVTs with the String slots from, id, text and to. It is abstract, so instances
 * come only from subclasses, and registerClasses skips it.
 */
public abstract class Relation extends GenericKVT {

	/**
	 * Ontology name of this KVT (or KVT Slot).
	 */
	public static final String ONTOLOGY_NAME = "RMTMetamodel";

	/**
	 * PairElement representation of this KVT; to be used with tryGet().
	 */
	public static final PairElement CONTEXT = new PairElement(ONTOLOGY_NAME);

	/**
	 * PairElement representation of this KVT Slot from; to be used with tryGet().
	 */
	public static final PairElement SLOT_FROM = new PairElement(CONTEXT, "from");

	/**
	 * PairElement representation of this KVT Slot id; to be used with tryGet().
	 */
	public static final PairElement SLOT_ID = new PairElement(CONTEXT, "id");

	/**
	 * PairElement representation of this KVT Slot text; to be used with tryGet().
	 */
	public static final PairElement SLOT_TEXT = new PairElement(CONTEXT, "text");

	/**
	 * PairElement representation of this KVT Slot to; to be used with tryGet().
	 */
	public static final PairElement SLOT_TO = new PairElement(CONTEXT, "to");

	/**
	 * Map of available namespaces of this KVT.
	 */
	protected static final Hashtable TYPE_MAP = new Hashtable();
	
	static {
		// All four slots hold Strings, which the getters cast to when reading.
		TYPE_MAP.put(SLOT_FROM, String.class);
		TYPE_MAP.put(SLOT_ID, String.class);
		TYPE_MAP.put(SLOT_TEXT, String.class);
		TYPE_MAP.put(SLOT_TO, String.class);
	}

	/**
	 * Default constructor.
	 * 
	 * @param type - instantiation of Type for derived classes
	 * @param typeMap - instantiation of Type Map for derived classes
	 */
	protected Relation(String type, Hashtable typeMap) {
		// The subclass map is passed, not this TYPE_MAP; a subclass should merge Relation.TYPE_MAP
		// into its own, as RMTProject does with Classifier.TYPE_MAP, or these four slots are
		// absent from the map it passes.
		super(type, CONTEXT, typeMap);
	}

	/**
	 * Create instance from String.
	 * 
	 * @param string - String from which to create the instance of Relation
	 * @return instance of Relation
	 */
	public static Relation fromRelationString(String string) throws ParseException {
		Sl1Parser parser = new Sl1Parser(string);
		// Relation is abstract, so the parser takes the concrete type from the string.
		KVT tuple = parser.keyValueTuple();
		// Any tuple that is not a Relation, such as a Position, ends in ParseException carrying
		// the input string.
		if (tuple instanceof Relation) return (Relation) tuple;
		throw new ParseException("Could not parse string to " + Relation.class.getSimpleName() +
				": String:\n" + string);
	}

	/**
	 * Sets value of Slot from to String provided as parameter.
	 * 
	 * @param from String value of Slot from
	 */
	public void setFrom(String from) {
		put(SLOT_FROM, from);
    }

	/**
	 * Facilities fluent interpretation of setFrom(String).
	 * 
	 * @param from value of Slot from
	 * @return a copy of this instance of Relation, with value of Slot from set
	 */
	public Relation isetFrom(String from) {
		// The new value goes into the clone; this instance keeps its old from.
		Relation result = (Relation) this.deepClone();
		result.put(SLOT_FROM, from);
		return result;
	}
	
	/**
	 * Accesses the value of Slot from.
	 * 
	 * @return the String value of Slot from
	 */
	public String getFrom() {
		return (String) get(SLOT_FROM);
	}
	
	/**
	 * Sets value of Slot id to String provided as parameter.
	 * 
	 * @param id String value of Slot id
	 */
	public void setId(String id) {
		put(SLOT_ID, id);
    }

	/**
	 * Facilities fluent interpretation of setId(String).
	 * 
	 * @param id value of Slot id
	 * @return a copy of this instance of Relation, with value of Slot id set
	 */
	public Relation isetId(String id) {
		// As with the other iset methods, only the returned clone gets the new id.
		Relation result = (Relation) this.deepClone();
		result.put(SLOT_ID, id);
		return result;
	}
	
	/**
	 * Accesses the value of Slot id.
	 * 
	 * @return the String value of Slot id
	 */
	public String getId() {
		return (String) get(SLOT_ID);
	}
	
	/**
	 * Sets value of Slot text to String provided as parameter.
	 * 
	 * @param text String value of Slot text
	 */
	public void setText(String text) {
		put(SLOT_TEXT, text);
    }

	/**
	 * Facilities fluent interpretation of setText(String).
	 * 
	 * @param text value of Slot text
	 * @return a copy of this instance of Relation, with value of Slot text set
	 */
	public Relation isetText(String text) {
		Relation result = (Relation) this.deepClone();
		result.put(SLOT_TEXT, text);
		return result;
	}
	
	/**
	 * Accesses the String value of Slot text.
	 * 
	 * @return the value of Slot text
	 */
	public String getText() {
		return (String) get(SLOT_TEXT);
	}

	/**
	 * Sets value of Slot to to String provided as parameter.
	 * 
	 * @param to String value of Slot to
	 */
	public void setTo(String to) {
		put(SLOT_TO, to);
    }

	/**
	 * Facilities fluent interpretation of setTo(String).
	 * 
	 * @param to value of Slot to
	 * @return a copy of this instance of Relation, with value of Slot to set
	 */
	public Relation isetTo(String to) {
		Relation result = (Relation) this.deepClone();
		result.put(SLOT_TO, to);
		return result;
	}
	
	/**
	 * Accesses the value of Slot to.
	 * 
	 * @return the String value of Slot to
	 */
	public String getTo() {
		return (String) get(SLOT_TO);
	}

}

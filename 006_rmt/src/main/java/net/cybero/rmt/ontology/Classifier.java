package net.cybero.rmt.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * <code>Classifier</code> class
 */
public abstract class Classifier extends GenericKVT
{
	/**
	 * Constant definition of the name of the ontology.
	 */
	public static final String ONTOLOGY_NAME = "RMTMetamodel";

	/**
	 * Pair-element containing the name of the ontology. It is used as
	 * context for all slots used as properties of this class.
	 */
	public static final PairElement CONTEXT = new PairElement(ONTOLOGY_NAME);

	/**
	 * Constant definition of the slot-id as defined in the IRC.  The
	 * constant is defined as a pair-element containing the name of the 
	 * slot. Primary key of the classifier.
	 */
	public static final PairElement SLOT_ID = new PairElement(CONTEXT, "id");

	/**
	 * Constant definition of the slot-position as defined in the IRC.  The
	 * constant is defined as a pair-element containing the name of the 
	 * slot. 3D position of the classifier in the drawing surface.
	 */
	public static final PairElement SLOT_POSITION = new PairElement(CONTEXT, "position");

	/**
	 * Constant definition of the slot-text as defined in the IRC.  The
	 * constant is defined as a pair-element containing the name of the 
	 * slot. A textual representation for the classifier to be used optionally.
	 */
	public static final PairElement SLOT_TEXT = new PairElement(CONTEXT, "text");


	/**
	 * Protected map containing the type information for all known global
	 * slots. This information is used to determine the type of global
	 * slots. This map is passed to the <code>GenericKVT</code> constructor.
	 * This map is protected to facilitate modification in child-classes.
	 */
	protected static final Hashtable TYPE_MAP;

	/**
	 * Slot types checked by GenericKVT. Subclasses pass their own map to the constructor, usually
	 * starting from a copy of the parent's.
	 */
	static
	{
		TYPE_MAP = new Hashtable();
		TYPE_MAP.put (SLOT_ID, String.class);
		TYPE_MAP.put (SLOT_POSITION, Position.class);
		TYPE_MAP.put (SLOT_TEXT, String.class);
	}

	/**
	 * Protected constructor of the <code>Classifier</code> intended for use in
	 * extending classes only. Extending classes need to make sure to pass
	 * their type and map to this constructor.
	 */
	protected Classifier (String type, Hashtable typeMap)
	{
		// CONTEXT qualifies every slot key, so the SLOT_* constants line up with the keys stored
		// here.
		super (type, CONTEXT, typeMap);
	}

	/**
	 * Static factory method capable of creating a Classifier object
	 * from a string representation. Uses the SLParser to parse the string.
	 * @throws ParseException when the string cannot be parsed successfully.
	 */
	public static Classifier fromClassifierString (String str)
		throws ParseException
	{
		Sl1Parser parser = new Sl1Parser (str);
		// The parser picks the concrete type from the string. Any tuple that is not a Classifier
		// is rejected below with the input included in the message.
		KVT instance = parser.keyValueTuple();
		if (instance instanceof Classifier)
		{
			return (Classifier) instance;
		}
		else
		{
			throw new ParseException ("Could not parse string to " +
					Classifier.class.getSimpleName() + ": String:\n" + str);
		}
	}

	/**
	 * Sets the additional slot-parameter id in the current instance.
	 *
	 * @param value the new value for this parameter
	 */
	public void setId (String value)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
		put (SLOT_ID, value);
	}

	/**
	 * Sets the additional slot-parameter id in a copy of the current instance.
	 * The current instance is not changed.
	 *
	 * @param value  the new value for this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Classifier isetId (String value)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
        Classifier clone = (Classifier) deepClone();
        // Written into the clone only; this instance is left unchanged.
        clone.put (SLOT_ID, value);
        return clone;
	}

	/**
	 * Returns the additional slot-parameter id from the current instance.
	 *
	 * @return the current value of this parameter
	 */
	public String getId()
	{
		// The cast relies on TYPE_MAP declaring this slot as String.
		return (String) get (SLOT_ID);
	}

	/**
	 * Sets the additional slot-parameter position in the current instance.
	 *
	 * @param value the new value for this parameter
	 */
	public void setPosition (Position value)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
		put (SLOT_POSITION, value);
	}

	/**
	 * Sets the additional slot-parameter position in a copy of the current instance.
	 * The current instance is not changed.
	 *
	 * @param value  the new value for this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Classifier isetPosition (Position value)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
        Classifier clone = (Classifier) deepClone();
        clone.put (SLOT_POSITION, value);
        return clone;
	}

	/**
	 * Returns the additional slot-parameter position from the current instance.
	 *
	 * @return the current value of this parameter
	 */
	public Position getPosition()
	{
		// The cast relies on TYPE_MAP declaring this slot as Position.
		return (Position) get (SLOT_POSITION);
	}

	/**
	 * Sets the additional slot-parameter text in the current instance.
	 *
	 * @param value the new value for this parameter
	 */
	public void setText (String value)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
		put (SLOT_TEXT, value);
	}

	/**
	 * Sets the additional slot-parameter text in a copy of the current instance.
	 * The current instance is not changed.
	 *
	 * @param value  the new value for this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Classifier isetText (String value)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
        Classifier clone = (Classifier) deepClone();
        clone.put (SLOT_TEXT, value);
        return clone;
	}

	/**
	 * Returns the additional slot-parameter text from the current instance.
	 *
	 * @return the current value of this parameter
	 */
	public String getText()
	{
		return (String) get (SLOT_TEXT);
	}

}

package net.cybero.rmt.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * <code>Model</code> class
 */
public abstract class Model extends GenericKVT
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
	 * Constant definition of the slot-classifiers as defined in the IRC.  The
	 * constant is defined as a pair-element containing the name of the 
	 * slot. Ordered set of classifiers
	 * describing the model.
	 */
	public static final PairElement SLOT_CLASSIFIERS = new PairElement(CONTEXT, "classifiers");

	/**
	 * Constant definition of the slot-id as defined in the IRC.  The
	 * constant is defined as a pair-element containing the name of the 
	 * slot. Primary key for the model.
	 */
	public static final PairElement SLOT_ID = new PairElement(CONTEXT, "id");

	/**
	 * Constant definition of the slot-relations as defined in the IRC.  The
	 * constant is defined as a pair-element containing the name of the 
	 * slot. An ordered set of connections
	 * between the classifiers.
	 */
	public static final PairElement SLOT_RELATIONS = new PairElement(CONTEXT, "relations");


	/**
	 * Protected map containing the type information for all known global
	 * slots. This information is used to determine the type of global
	 * slots. This map is passed to the <code>GenericKVT</code> constructor.
	 * This map is protected to facilitate modification in child-classes.
	 */
	protected static final Hashtable TYPE_MAP;

	static
	{
		TYPE_MAP = new Hashtable();
		// Declared as a sequence type paired with its element type, so the slot holds a VTSequence
		// of Classifier values.
		TYPE_MAP.put (SLOT_CLASSIFIERS, new Class[] {VTSequence.class, Classifier.class});
		TYPE_MAP.put (SLOT_ID, String.class);
		// Same sequence form as classifiers, with Relation as the element type.
		TYPE_MAP.put (SLOT_RELATIONS, new Class[] {VTSequence.class, Relation.class});
	}

	/**
	 * Protected constructor of the <code>Model</code> intended for use in
	 * extending classes only. Extending classes need to make sure to pass
	 * their type and map to this constructor.
	 */
	protected Model (String type, Hashtable typeMap)
	{
		// CONTEXT qualifies every slot key, so the SLOT_* constants line up with the keys stored
		// here.
		super (type, CONTEXT, typeMap);
	}

	/**
	 * Static factory method capable of creating a Model object
	 * from a string representation. Uses the SLParser to parse the string.
	 * @throws ParseException when the string cannot be parsed successfully.
	 */
	public static Model fromModelString (String str)
		throws ParseException
	{
		Sl1Parser parser = new Sl1Parser (str);
		// The parser picks the concrete type from the string. Any tuple that is not a Model is
		// rejected below with the input included in the message.
		KVT instance = parser.keyValueTuple();
		if (instance instanceof Model)
		{
			return (Model) instance;
		}
		else
		{
			throw new ParseException ("Could not parse string to " +
					Model.class.getSimpleName() + ": String:\n" + str);
		}
	}

	/**
	 * Sets the additional slot-parameter classifiers in the current instance.
	 *
	 * @param vals the new values for this parameter
	 */
	public void setClassifiers (VTSequence vals)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
		put (SLOT_CLASSIFIERS, vals);
	}

	/**
	 * Sets the additional slot-parameter classifiers in a copy of the current instance.
	 * The current instance is not changed.
	 *
	 * @param vals  the new values for this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model isetClassifiers (VTSequence vals)
	{
		// Cloned first so the original keeps its classifiers. vals is then stored in the clone as
		// passed.
		Model clone = (Model) deepClone();

        // we don't perform specific type checking here...
        // it is done in the default constructor
        clone.put (SLOT_CLASSIFIERS, vals);
        return clone;
	}

	/**
	 * Returns all values of the slot-parameter classifiers in the current
	 * instance, or an empty sequence if the parameter is not set.
	 *
	 * @return the current values of this parameter
	 */
	public VTSequence getAllClassifiers()
	{
		VTSequence seq = (VTSequence) get (SLOT_CLASSIFIERS); 
		// Never returns null. When the slot is unset, the fresh empty sequence is not stored, so
		// changes to it only take effect once set back, as the add and remove methods do.
		return ( seq == null ) ? new VTSequence() : seq;
	}

	public Iterator getAllClassifiersAsIterator()
	{
		// Iterates over the sequence's list view, in sequence order.
		return getAllClassifiers().asList().iterator();
	}

	/**
	 * Adds an additional element to the slot-parameter classifiers.
	 *
	 * @param val the (additional) value for this parameter
	 */
	public void addClassifiers (Classifier val)
	{
		VTSequence seq = getAllClassifiers();
		if (seq == null) 
		{
			seq = new VTSequence ();
		}
		// seq is either the stored sequence or a fresh one. Storing it back below covers both
		// cases.
		seq.add (val); // we don't perform specific type checking here
		// Required when the slot was unset; otherwise the element would be added to a sequence
		// nothing refers to.
		setClassifiers (seq);
	}

	/**
	 * Adds an additional element to the slot-parameter classifiers in a 
	 * copy of the current instance. The current instance is not changed.
	 *
	 * @param val  the (additional) value for this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model iaddClassifiers (Classifier val)
	{
		Model clone = (Model) deepClone();
        // The sequence is taken from the clone, not from this instance.
        VTSequence seq = clone.getAllClassifiers();
        if ( seq == null )
            seq = new VTSequence();
        seq.add (val);  // we don't perform specific type checking here
        clone.setClassifiers (seq);
        return clone;
	}
	
	/**
	 * Removes an element from the slot-parameter classifiers.
	 *
	 * @param val the value to be removed from the parameter
	 */
	public void removeClassifiers (Classifier val)
	{
		VTSequence seq = getAllClassifiers();
		if (seq == null) 
		{
			seq = new VTSequence ();
		}
		seq.remove (val);
		// Stored back even when nothing was removed, so an unset slot becomes an empty sequence.
		setClassifiers (seq);
	}

	/**
	 * Removes an element from the slot-parameter classifiers in a 
	 * copy of the current instance. The current instance is not changed.
	 *
	 * @param val  the value to be removed from the parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model iremoveClassifiers (Classifier val)
	{
		Model clone = (Model) deepClone();
        VTSequence seq = clone.getAllClassifiers();
        if ( seq == null )
            seq = new VTSequence();
        seq.remove (val);
        clone.setClassifiers (seq);
        return clone;
	}

	/**
	 * Adds elements to the slot-parameter classifiers.
	 *
	 * @param vals the values to be added to this parameter
	 */
	public void addAllClassifiers (VTSequence vals)
	{
		VTSequence seq = getAllClassifiers();
		if (seq == null) 
		{
			seq = new VTSequence ();
		}
		// A null vals adds nothing, but the sequence is still stored below, so an unset slot
		// becomes an empty sequence.
		if (vals != null)
		{
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext())
			{
				// Elements are appended in the order of vals.
				seq.add (adIt.next());
			}
		}
		// Storing back is needed when seq was a fresh empty sequence.
		setClassifiers (seq);
	}

	/**
	 * Adds elements to the slot-parameter classifiers in a 
	 * copy of the current instance. The current instance is not changed.
	 *
	 * @param vals  the values to be added to this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model iaddAllClassifiers (VTSequence vals)
	{
		Model clone = (Model) deepClone();
        // Taken from the clone so this instance's slot is left unchanged.
        VTSequence seq = clone.getAllClassifiers();
        if ( seq == null )
            seq = new VTSequence();
        if (vals != null)
        {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext())
            {
                seq.add (adIt.next());
            }
        }
        clone.setClassifiers (seq);
        return clone;
	}
	
	/**
	 * Removes elements from the slot-parameter classifiers.
	 *
	 * @param vals the values to be removed from the parameter
	 */
	public void removeAllClassifiers (VTSequence vals)
	{
		VTSequence seq = getAllClassifiers();
		if (seq == null) 
		{
			seq = new VTSequence ();
		}
		// A null vals removes nothing, but the sequence is still stored below.
		if (vals != null)
		{
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext())
			{
				// Each element of vals is removed separately, in vals order.
				seq.remove (adIt.next());
			}
		}
		setClassifiers (seq);
	}

	/**
	 * Removes elements from the slot-parameter classifiers in a 
	 * copy of the current instance. The current instance is not changed.
	 *
	 * @param vals  the values to be removed from the parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model iremoveAllClassifiers (VTSequence vals)
	{
		Model clone = (Model) deepClone();
        // Taken from the clone so this instance's slot is left unchanged.
        VTSequence seq = clone.getAllClassifiers();
        if ( seq == null )
            seq = new VTSequence();
        if (vals != null)
        {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext())
            {
                seq.remove (adIt.next());
            }
        }
        clone.setClassifiers (seq);
        return clone;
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
	public Model isetId (String value)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
        Model clone = (Model) deepClone();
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
	 * Sets the additional slot-parameter relations in the current instance.
	 *
	 * @param vals the new values for this parameter
	 */
	public void setRelations (VTSequence vals)
	{
		// we don't perform specific type checking here...
		// it is done in the default constructor
		put (SLOT_RELATIONS, vals);
	}

	/**
	 * Sets the additional slot-parameter relations in a copy of the current instance.
	 * The current instance is not changed.
	 *
	 * @param vals  the new values for this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model isetRelations (VTSequence vals)
	{
		// Cloned first so the original keeps its relations. vals is then stored in the clone as
		// passed.
		Model clone = (Model) deepClone();

        // we don't perform specific type checking here...
        // it is done in the default constructor
        clone.put (SLOT_RELATIONS, vals);
        return clone;
	}

	/**
	 * Returns all values of the slot-parameter relations in the current
	 * instance, or an empty sequence if the parameter is not set.
	 *
	 * @return the current values of this parameter
	 */
	public VTSequence getAllRelations()
	{
		VTSequence seq = (VTSequence) get (SLOT_RELATIONS); 
		// Never returns null. When the slot is unset, the fresh empty sequence is not stored, so
		// changes to it only take effect once set back, as the add and remove methods do.
		return ( seq == null ) ? new VTSequence() : seq;
	}

	public Iterator getAllRelationsAsIterator()
	{
		// Iterates over the sequence's list view, in sequence order.
		return getAllRelations().asList().iterator();
	}

	/**
	 * Adds an additional element to the slot-parameter relations.
	 *
	 * @param val the (additional) value for this parameter
	 */
	public void addRelations (Relation val)
	{
		VTSequence seq = getAllRelations();
		if (seq == null) 
		{
			seq = new VTSequence ();
		}
		// seq is either the stored sequence or a fresh one. Storing it back below covers both
		// cases.
		seq.add (val); // we don't perform specific type checking here
		// Required when the slot was unset; otherwise the element would be added to a sequence
		// nothing refers to.
		setRelations (seq);
	}

	/**
	 * Adds an additional element to the slot-parameter relations in a 
	 * copy of the current instance. The current instance is not changed.
	 *
	 * @param val  the (additional) value for this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model iaddRelations (Relation val)
	{
		Model clone = (Model) deepClone();
        // The sequence is taken from the clone, not from this instance.
        VTSequence seq = clone.getAllRelations();
        if ( seq == null )
            seq = new VTSequence();
        seq.add (val);  // we don't perform specific type checking here
        clone.setRelations (seq);
        return clone;
	}
	
	/**
	 * Removes an element from the slot-parameter relations.
	 *
	 * @param val the value to be removed from the parameter
	 */
	public void removeRelations (Relation val)
	{
		VTSequence seq = getAllRelations();
		if (seq == null) 
		{
			seq = new VTSequence ();
		}
		seq.remove (val);
		// Stored back even when nothing was removed, so an unset slot becomes an empty sequence.
		setRelations (seq);
	}

	/**
	 * Removes an element from the slot-parameter relations in a 
	 * copy of the current instance. The current instance is not changed.
	 *
	 * @param val  the value to be removed from the parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model iremoveRelations (Relation val)
	{
		Model clone = (Model) deepClone();
        VTSequence seq = clone.getAllRelations();
        if ( seq == null )
            seq = new VTSequence();
        seq.remove (val);
        clone.setRelations (seq);
        return clone;
	}

	/**
	 * Adds elements to the slot-parameter relations.
	 *
	 * @param vals the values to be added to this parameter
	 */
	public void addAllRelations (VTSequence vals)
	{
		VTSequence seq = getAllRelations();
		if (seq == null) 
		{
			seq = new VTSequence ();
		}
		// A null vals adds nothing, but the sequence is still stored below, so an unset slot
		// becomes an empty sequence.
		if (vals != null)
		{
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext())
			{
				seq.add (adIt.next());
			}
		}
		// Storing back is needed when seq was a fresh empty sequence.
		setRelations (seq);
	}

	/**
	 * Adds elements to the slot-parameter relations in a 
	 * copy of the current instance. The current instance is not changed.
	 *
	 * @param vals  the values to be added to this parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model iaddAllRelations (VTSequence vals)
	{
		Model clone = (Model) deepClone();
        // Taken from the clone so this instance's slot is left unchanged.
        VTSequence seq = clone.getAllRelations();
        if ( seq == null )
            seq = new VTSequence();
        if (vals != null)
        {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext())
            {
                seq.add (adIt.next());
            }
        }
        clone.setRelations (seq);
        return clone;
	}
	
	/**
	 * Removes elements from the slot-parameter relations.
	 *
	 * @param vals the values to be removed from the parameter
	 */
	public void removeAllRelations (VTSequence vals)
	{
		VTSequence seq = getAllRelations();
		if (seq == null) 
		{
			seq = new VTSequence ();
		}
		// A null vals removes nothing, but the sequence is still stored below.
		if (vals != null)
		{
			Iterator adIt = vals.asList().iterator();
			while (adIt.hasNext())
			{
				seq.remove (adIt.next());
			}
		}
		setRelations (seq);
	}

	/**
	 * Removes elements from the slot-parameter relations in a 
	 * copy of the current instance. The current instance is not changed.
	 *
	 * @param vals  the values to be removed from the parameter
	 * 
	 * @return a modified copy of the current instance
	 */
	public Model iremoveAllRelations (VTSequence vals)
	{
		Model clone = (Model) deepClone();
        // Taken from the clone so this instance's slot is left unchanged.
        VTSequence seq = clone.getAllRelations();
        if ( seq == null )
            seq = new VTSequence();
        if (vals != null)
        {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext())
            {
                seq.remove (adIt.next());
            }
        }
        clone.setRelations (seq);
        return clone;
	}
	
}

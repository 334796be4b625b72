package net.cybero.rmt.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * <code>DefaultModel</code> class
 */
public class DefaultModel extends Model
{
	/**
	 * Constant definition of the name of the ontology concept.
	 */
	public static final String TYPE = "default-model";

	/**
	 * Constant definition of the name of the ontology.
	 */
	public static final String ONTOLOGY_NAME = "RMTMetamodel";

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
		// A copy of Model's slot types, so entries added here do not alter Model.TYPE_MAP.
		TYPE_MAP.putAll (Model.TYPE_MAP);
	}

	/**
	 * Creates an empty <code>DefaultModel</code> with its type and
	 * type map.
	 */
	public DefaultModel()
	{
		// TYPE names the concept this instance is serialized as.
		super (TYPE, TYPE_MAP);
	}

	/**
	 * Static factory method capable of creating a DefaultModel object
	 * from a string representation. Uses the SLParser to parse the string.
	 * @throws ParseException when the string cannot be parsed successfully.
	 */
	public static DefaultModel fromString (String str)
		throws ParseException
	{
		DefaultModel instance = new DefaultModel();
		Sl1Parser parser = new Sl1Parser (str);
		// Parsing fills a fresh instance, so the result is always a DefaultModel. fromModelString
		// instead returns whatever Model subtype the string names.
		parser.fillKeyValueTuple (instance);
		return instance;
	}

	/**
	 * Convenience constructor for DefaultModel. Values can be directly
	 * passed to instance-methods. Null values are skipped. Inherited
	 * behaviour and restrictions still apply, i.e. setting an unknown
	 * property still causes the constructor call to fail with an exception.
	 */
	public DefaultModel (VTSequence classifiers, String id, VTSequence relations)
	{
		this();

		// A null argument leaves that slot unset instead of storing null.
		if ( classifiers != null )
			setClassifiers (classifiers);

		if ( id != null )
			setId (id);

		if ( relations != null )
			setRelations (relations);
	}

	/**
	 * Static factory method for creating a DefaultModel instance from a
	 * given AclMessage. If <code>message</code> is not of a valid type this
	 * method will return a null reference.
	 * @param message  The message to create the DefaultModel instance from
	 * @return A DefaultModel instance, created from message, 
	 *		or null.
	 */
	public static DefaultModel fromAclMessage (AclMessage message) 
	{ 
		DefaultModel slTemp = null;
		// First tries the message content as a result wrapped in a constructor.
		slTemp = (DefaultModel) Sl0Creator.getTypesafeResult(
			DefaultModel.class,
			message,
			false   // test for type wrapped into constructor (not
					// getSlxxx() method)
		); 
		// Falls back to reading the content as a predicate. If that also yields nothing, null is
		// returned.
		if ( slTemp == null )
			
			slTemp = (DefaultModel) (Object) Sl0Creator.getTypesafePredicate(
			DefaultModel.class, message);
			
		return slTemp;
	}


}

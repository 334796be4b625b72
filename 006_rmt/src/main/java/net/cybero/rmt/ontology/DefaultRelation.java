package net.cybero.rmt.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * <code>DefaultRelation</code> class
 */
public class DefaultRelation extends Relation
{
	/**
	 * Constant definition of the name of the ontology concept.
	 */
	public static final String TYPE = "default-relation";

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
		// A copy of Relation's slot types, so entries added here do not alter Relation.TYPE_MAP.
		TYPE_MAP.putAll (Relation.TYPE_MAP);
	}

	/**
	 * Creates an empty <code>DefaultRelation</code> with its type and
	 * type map.
	 */
	public DefaultRelation()
	{
		// TYPE names the concept this instance is serialized as.
		super (TYPE, TYPE_MAP);
	}

	/**
	 * Static factory method capable of creating a DefaultRelation object
	 * from a string representation. Uses the SLParser to parse the string.
	 * @throws ParseException when the string cannot be parsed successfully.
	 */
	public static DefaultRelation fromString (String str)
		throws ParseException
	{
		DefaultRelation instance = new DefaultRelation();
		Sl1Parser parser = new Sl1Parser (str);
		// Parsing fills a fresh instance, so the result is always a DefaultRelation, whatever
		// other type the string might name.
		parser.fillKeyValueTuple (instance);
		return instance;
	}

	/**
	 * Convenience constructor for DefaultRelation. Values can be directly
	 * passed to instance-methods. Null values are skipped. Inherited
	 * behaviour and restrictions still apply, i.e. setting an unknown
	 * property still causes the constructor call to fail with an exception.
	 */
	public DefaultRelation (String from, String id, String text, String to)
	{
		this();

		// A null argument leaves that slot unset instead of storing null.
		if ( from != null )
			setFrom (from);

		if ( id != null )
			setId (id);

		if ( text != null )
			setText (text);

		if ( to != null )
			setTo (to);
	}

	/**
	 * Static factory method for creating a DefaultRelation instance from a
	 * given AclMessage. If <code>message</code> is not of a valid type this
	 * method will return a null reference.
	 * @param message  The message to create the DefaultRelation instance from
	 * @return A DefaultRelation instance, created from message, 
	 *		or null.
	 */
	public static DefaultRelation fromAclMessage (AclMessage message) 
	{ 
		DefaultRelation slTemp = null;
		// First tries the message content as a result wrapped in a constructor.
		slTemp = (DefaultRelation) Sl0Creator.getTypesafeResult(
			DefaultRelation.class,
			message,
			false   // test for type wrapped into constructor (not
					// getSlxxx() method)
		); 
		// Falls back to reading the content as a predicate. If that also yields nothing, null is
		// returned.
		if ( slTemp == null )
			
			slTemp = (DefaultRelation) (Object) Sl0Creator.getTypesafePredicate(
			DefaultRelation.class, message);
			
		return slTemp;
	}


}

/*
 * Ontology type that passes its type name and a slot-type table to the Color constructor. It
 * offers two factories: one fills a new instance from SL text, and one converts an ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Colour type with no slots beyond those of Color.
 */
public class Yellow extends Color {


	/**
	 * Type name handed to Color by the constructor.
	 */
	public static final String TYPE = "yellow";

	/**
	 * Shares the stylesheet model ontology's name.
	 */
	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		// Takes a copy of Color's slot types at class initialisation. Later changes to
		// Color.TYPE_MAP do not reach this map.
		TYPE_MAP.putAll(Color.TYPE_MAP);
	}

	/** Empty constructor */
	public Yellow() {

		// Every instance receives the same static TYPE_MAP.
		super(TYPE, TYPE_MAP);
	}


	
	/**
	 * Always returns a new Yellow. str only supplies slot values, and a parse failure raises
	 * ParseException.
	 */
	public static Yellow fromString(String str) throws ParseException {

		Yellow result = new Yellow();
		Sl1Parser parser = new Sl1Parser(str);
		// The parser fills the instance that was already built rather than creating one, so the
		// result keeps the class Yellow.
		parser.fillKeyValueTuple(result);

		return result;
	}




	/** Constructs a Yellow object out of the given AclMessage */
	public static Yellow fromAclMessage(AclMessage message) {

		Yellow result = null;

		// Both lookups are given Yellow.class; when both give null, null is returned.
		result = (Yellow) Sl0Creator.getTypesafeResult(Yellow.class, message, false);

		// Second attempt: reads the message as a predicate when getTypesafeResult gave null.
		if (result == null)
			result = (Yellow) (Object) Sl0Creator.getTypesafePredicate(Yellow.class, message);

		return result;

	}
}

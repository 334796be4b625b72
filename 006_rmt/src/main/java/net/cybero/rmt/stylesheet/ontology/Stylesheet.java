/*
 * Defines the stylesheet model, a Model subtype with no slots beyond Model's, whose content is a
 * sequence of classifiers, a sequence of relations and an id. It is built empty, from those three
 * properties, from SL text, or from an ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

import net.cybero.rmt.ontology.Model;

public class Stylesheet extends Model {


	public static final String TYPE = "stylesheet";

	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		// Model's map is fully initialized before this copy, as superclasses initialize first.
		TYPE_MAP.putAll(Model.TYPE_MAP);
	}

	/** Empty constructor */
	public Stylesheet() {

		super(TYPE, TYPE_MAP);
	}


	
	public static Stylesheet fromString(String str) throws ParseException {

		Stylesheet result = new Stylesheet();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(result);

		return result;
	}




	/** Constructs a Stylesheet object out of the given properties */
	public Stylesheet(
				VTSequence classifiers, 
				String id, 
				VTSequence relations) {
		// Sets the type and slot map before any setter runs.
		this();
		// Null arguments leave their slots unset; e.g. passing only an id yields a stylesheet with
		// neither classifiers nor relations stored.
		if (classifiers != null) {
			setClassifiers(classifiers);
		}
		if (id != null) {
			setId(id);
		}
		if (relations != null) {
			setRelations(relations);
		}
	}

	/** Constructs a Stylesheet object out of the given AclMessage */
	public static Stylesheet fromAclMessage(AclMessage message) {

		Stylesheet result = null;

		result = (Stylesheet) Sl0Creator.getTypesafeResult(Stylesheet.class, message, false);

		// Only a null result lookup leads to the predicate reading.
		if (result == null)
			result = (Stylesheet) (Object) Sl0Creator.getTypesafePredicate(Stylesheet.class, message);

		return result;

	}
}

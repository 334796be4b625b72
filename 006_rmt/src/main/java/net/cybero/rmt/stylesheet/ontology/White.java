/*
 * Defines the white colour type, a Color subtype with no slots of its own, created empty, parsed
 * from SL text or read from an ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class White extends Color {


	public static final String TYPE = "white";

	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		// Color is initialized first, so every slot type it declares is copied here.
		TYPE_MAP.putAll(Color.TYPE_MAP);
	}

	/** Empty constructor */
	public White() {

		super(TYPE, TYPE_MAP);
	}


	
	public static White fromString(String str) throws ParseException {

		White result = new White();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(result);

		return result;
	}




	/** Constructs a White object out of the given AclMessage */
	public static White fromAclMessage(AclMessage message) {

		White result = null;

		result = (White) Sl0Creator.getTypesafeResult(White.class, message, false);

		// The predicate reading replaces a null result lookup, and its value is returned without
		// another null check.
		if (result == null)
			result = (White) (Object) Sl0Creator.getTypesafePredicate(White.class, message);

		return result;

	}
}

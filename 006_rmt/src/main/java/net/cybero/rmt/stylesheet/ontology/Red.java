/*
 * Defines the red colour type as a Color subtype with no slots of its own, created empty, parsed
 * from SL text or read from an ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class Red extends Color {


	public static final String TYPE = "red";

	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		// Color is initialized before this class, so its full slot-type map is copied here.
		TYPE_MAP.putAll(Color.TYPE_MAP);
	}

	/** Empty constructor */
	public Red() {

		super(TYPE, TYPE_MAP);
	}


	
	public static Red fromString(String str) throws ParseException {

		Red result = new Red();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(result);

		return result;
	}




	/** Constructs a Red object out of the given AclMessage */
	public static Red fromAclMessage(AclMessage message) {

		Red result = null;

		result = (Red) Sl0Creator.getTypesafeResult(Red.class, message, false);

		// The predicate reading is tried only when the result reading returns null, and its value
		// is returned without any further null check.
		if (result == null)
			result = (Red) (Object) Sl0Creator.getTypesafePredicate(Red.class, message);

		return result;

	}
}

/*
 * Defines the round-rectangle-shape ontology type, a FigureShape subtype with no slots of its own,
 * created empty, parsed from SL text or read from an ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class RoundRectangleShape extends FigureShape {


	public static final String TYPE = "round-rectangle-shape";

	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		// Superclass initialization comes first, so FigureShape's map is complete when copied.
		TYPE_MAP.putAll(FigureShape.TYPE_MAP);
	}

	/** Empty constructor */
	public RoundRectangleShape() {

		super(TYPE, TYPE_MAP);
	}


	
	public static RoundRectangleShape fromString(String str) throws ParseException {

		RoundRectangleShape result = new RoundRectangleShape();
		Sl1Parser parser = new Sl1Parser(str);
		// Fills the freshly built instance from the parsed text, or throws ParseException.
		parser.fillKeyValueTuple(result);

		return result;
	}




	/** Constructs a RoundRectangleShape object out of the given AclMessage */
	public static RoundRectangleShape fromAclMessage(AclMessage message) {

		RoundRectangleShape result = null;

		result = (RoundRectangleShape) Sl0Creator.getTypesafeResult(RoundRectangleShape.class, message, false);

		// The predicate reading is the fallback for a null result lookup; its value is returned
		// unchecked.
		if (result == null)
			result = (RoundRectangleShape) (Object) Sl0Creator.getTypesafePredicate(RoundRectangleShape.class, message);

		return result;

	}
}

/*
 * Defines the rectangle-shape ontology type as a FigureShape subtype that adds no slots, built
 * empty, from SL text or from an ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class RectangleShape extends FigureShape {


	public static final String TYPE = "rectangle-shape";

	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		// Runs after FigureShape's static initializer, because a superclass is always initialized
		// first, so every inherited slot type is present when copied.
		TYPE_MAP.putAll(FigureShape.TYPE_MAP);
	}

	/** Empty constructor */
	public RectangleShape() {

		super(TYPE, TYPE_MAP);
	}


	
	public static RectangleShape fromString(String str) throws ParseException {

		RectangleShape result = new RectangleShape();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(result);

		return result;
	}




	/** Constructs a RectangleShape object out of the given AclMessage */
	public static RectangleShape fromAclMessage(AclMessage message) {

		RectangleShape result = null;

		result = (RectangleShape) Sl0Creator.getTypesafeResult(RectangleShape.class, message, false);

		// Used only when the result lookup yields null; the cast through Object skips the
		// compile-time type check, so a wrong runtime type still fails with ClassCastException.
		if (result == null)
			result = (RectangleShape) (Object) Sl0Creator.getTypesafePredicate(RectangleShape.class, message);

		return result;

	}
}

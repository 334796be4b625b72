/*
 * Defines the triangle-shape ontology type as a FigureShape subtype with no slots of its own,
 * built empty, from SL text or from an ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class TriangleShape extends FigureShape {


	public static final String TYPE = "triangle-shape";

	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	
	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();


	static {
		
		// Copies the slot types FigureShape has already set up, since the superclass is
		// initialized first.
		TYPE_MAP.putAll(FigureShape.TYPE_MAP);
	}

	/** Empty constructor */
	public TriangleShape() {

		super(TYPE, TYPE_MAP);
	}


	
	public static TriangleShape fromString(String str) throws ParseException {

		TriangleShape result = new TriangleShape();
		Sl1Parser parser = new Sl1Parser(str);
		// Parses the text into the new instance; bad input raises ParseException rather than
		// returning a partly filled object.
		parser.fillKeyValueTuple(result);

		return result;
	}




	/** Constructs a TriangleShape object out of the given AclMessage */
	public static TriangleShape fromAclMessage(AclMessage message) {

		TriangleShape result = null;

		result = (TriangleShape) Sl0Creator.getTypesafeResult(TriangleShape.class, message, false);

		// Runs only if the result lookup returned null.
		if (result == null)
			result = (TriangleShape) (Object) Sl0Creator.getTypesafePredicate(TriangleShape.class, message);

		return result;

	}
}

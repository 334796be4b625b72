/*
 * Defines the triangle-arrow type, an ArrowShape subtype with no slots of its own, created empty,
 * parsed from SL text or read from an ACL message.
 */
package net.cybero.rmt.stylesheet.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class TriangleArrow extends ArrowShape {

	public static final String TYPE = "triangle-arrow";

	public static final String ONTOLOGY_NAME = StylesheetModelOntology.ONTOLOGY_NAME;

	/** Types for slots of this class */
	protected static final Hashtable TYPE_MAP = new Hashtable();

	static {

		// ArrowShape's static initializer has already run at this point, so all its slot types are
		// copied.
		TYPE_MAP.putAll(ArrowShape.TYPE_MAP);
	}

	/** Empty constructor */
	public TriangleArrow() {

		super(TYPE, TYPE_MAP);
	}

	public static TriangleArrow fromString(String str) throws ParseException {

		TriangleArrow result = new TriangleArrow();
		Sl1Parser parser = new Sl1Parser(str);
		parser.fillKeyValueTuple(result);

		return result;
	}

	/** Constructs a TriangleArrow object out of the given AclMessage */
	public static TriangleArrow fromAclMessage(AclMessage message) {

		TriangleArrow result = null;

		result = (TriangleArrow) Sl0Creator.getTypesafeResult(
				TriangleArrow.class, message, false);

		// When the result lookup returns null, the message is read as a predicate instead; the
		// Object cast only bypasses the compile-time check.
		if (result == null)
			result = (TriangleArrow) (Object) Sl0Creator.getTypesafePredicate(
					TriangleArrow.class, message);

		return result;

	}
}

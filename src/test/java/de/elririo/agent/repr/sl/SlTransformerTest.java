/*
 * Tests SlTransformer, which converts content between the internal SlContent form and the SL
 * string. transformEncoding takes a value with the names of its source and target encodings.
 * queryEncoding reports the set of encodings a value is already in. Text that is not SL content,
 * or is not a content list, gives an empty set.
 */
package de.elririo.agent.repr.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.repr.TransformationException;
import de.elririo.agent.repr.UnknownEncodingException;

import java.util.Collections;

import org.junit.Test;

/**
 * Content between the internal SlContent and the SL string, both ways.
 */
public class SlTransformerTest {

	private final SlTransformer transformer = new SlTransformer();
	/**
	 * A content list holding one action expression, made of an actor identifier and a remove-path
	 * frame.
	 */
	private static final String TEXT = "((action (agent-identifier :name ams) (remove-path :platformName p1)))";

	@Test
	public void transformsBothWaysAndReportsNonSl() throws Exception {
		Object internal = transformer.transformEncoding(TEXT, SlTransformer.REPR_FIPA_SL, SlTransformer.REPR_INTERNAL_SL);

		assertTrue(internal instanceof SlContent);
		assertTrue(((SlContent) internal).get(0) instanceof ActionExpression);
		// Printing the parsed content gives back the very same text, so this string is already in
		// the printer's form.
		assertEquals(TEXT, transformer.transformEncoding(internal, SlTransformer.REPR_INTERNAL_SL, SlTransformer.REPR_FIPA_SL));
		assertEquals(Collections.singleton(SlTransformer.REPR_INTERNAL_SL), transformer.queryEncoding(internal));
		assertEquals(Collections.singleton(SlTransformer.REPR_FIPA_SL), transformer.queryEncoding(TEXT));
		assertTrue(transformer.queryEncoding("hello world").isEmpty());
		// A lone frame is not a content list, so even well-formed SL like this is not reported as
		// SL content.
		assertTrue(transformer.queryEncoding("(is-phase (phase))").isEmpty());
	}

	@Test(expected = TransformationException.class)
	public void malformedStringIsATransformationError() throws Exception {
		// The unbalanced string cannot be read, and the failure is reported as
		// TransformationException.
		transformer.transformEncoding("((action)", SlTransformer.REPR_FIPA_SL, SlTransformer.REPR_INTERNAL_SL);
	}

	@Test(expected = UnknownEncodingException.class)
	public void unknownEncodingIsReported() throws Exception {
		// An unrecognised source encoding name is refused with UnknownEncodingException.
		transformer.transformEncoding(TEXT, "x-unknown", SlTransformer.REPR_INTERNAL_SL);
	}
}

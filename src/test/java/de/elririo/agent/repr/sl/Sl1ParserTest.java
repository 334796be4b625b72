/*
 * Probes Sl1Parser through the ontology classes' fromString methods and through its own entry
 * points content, keyValueTuple and valueTuple. Syntax errors, unbalanced parentheses, trailing
 * text and values that do not fit their slot all surface as ParseException. Untyped values in a
 * generic tuple are inferred and printed so that they read back as an equal tuple.
 */
package de.elririo.agent.repr.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.GenericVT;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.Dice;
import de.elririo.agent.settler.ontology.SettlerOntology;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The reader's rules and error paths.
 */
public class Sl1ParserTest {

	@BeforeClass
	public static void register() {
		SettlerOntology.registerClasses();
	}

	@Test
	public void malformedTextRaisesParseException() {
		// The cases are an unclosed list, a surplus closing parenthesis, a lone closing
		// parenthesis, empty input, an unterminated quoted string, a slot with no value, a
		// positional value where a slot name is needed, and a second expression after the first.
		String[] bad = { "(dice :dice-result 3", "(dice :dice-result 3))", ")", "", "(dice :dice-result \"3)",
			"(dice :dice-result)", "(dice 3)", "(dice :dice-result 3) (dice)" };
		for (String text : bad) {
			try {
				Dice.fromString(text);
				fail("accepted: " + text);
			} catch (ParseException e) {
				// expected
			}
		}
	}

	@Test
	public void valueOfTheWrongTypeRaisesParseException() {
		// The cases are an unregistered frame, a bare word where a frame is needed, a frame of the
		// wrong class, a word in a numeric slot, and a slot the frame does not have.
		String[] bad = { "(build-action :player (unknown-frame :name x))", "(build-action :player name)",
			"(build-action :player (dice :dice-result 3))", "(dice :dice-result three)", "(road :dice-result 3)" };
		for (String text : bad) {
			try {
				BuildAction.fromString(text);
				fail("accepted: " + text);
			} catch (ParseException e) {
				// expected
			}
		}
	}

	@Test
	public void contentMustBeAListOfExpressions() throws Exception {
		// Content must be a parenthesised list of expressions, so a lone frame, a list of bare
		// words and an empty list are all refused.
		for (String text : new String[] { "(dice :dice-result 3)", "(a b)", "()" }) {
			try {
				new Sl1Parser(text).content();
				fail("accepted: " + text);
			} catch (ParseException e) {
				// expected
			}
		}
		// One more pair of parentheses around the frame makes valid content, and its first element
		// is built as the registered Dice class.
		assertTrue(new Sl1Parser("((dice :dice-result 3))").content().get(0) instanceof Dice);
	}

	@Test
	public void untypedValuesAreInferredAndStringsQuotedWhereNeeded() throws Exception {
		GenericKVT kvt = new GenericKVT("search-route");
		kvt.put("start", "12");
		kvt.put("destination", "two words");
		kvt.put("hops", 3);
		kvt.put("direct", Boolean.TRUE);
		kvt.put("via", ":p2");

		// The round trip only compares equal if 12 stays a string, two words stays one quoted
		// value, 3 and TRUE keep their types, and the colon-led string is not read as a slot name.
		// So the printer must quote whatever the reader would otherwise take for another type.
		assertEquals(kvt, new Sl1Parser(kvt.toString()).keyValueTuple());
		// Values without slot names read as a positional tuple, and keyValueTuple refuses the same
		// text.
		assertTrue(new Sl1Parser("(is-free a 1)").valueTuple() instanceof GenericVT);
		try {
			new Sl1Parser("(is-free a 1)").keyValueTuple();
			fail("positional values read as key-value tuple");
		} catch (ParseException e) {
			// expected
		}
	}

	@Test
	public void slotNamesRunOnToTheWordBeforeAreSplit() throws Exception {
		// The name runs straight into :addresses with no space between them. The reader must still
		// end the name before that slot, which leaves a name of a#1@Castle and exactly one
		// address.
		AgentIdentifier aid = new AgentIdentifier("(agent-identifier:name a#1@Castle:addresses"
			+ " (sequence http://testhost.example:3000))");
		GenericKVT relation = (GenericKVT) new Sl1Parser("(relation :from c1:Task :to c2)").keyValueTuple();

		assertEquals("a#1@Castle", aid.getName());
		assertEquals(1, aid.getAddresses().size());
		// Here the colon inside c1:Task stays part of the value, unlike the run-on :addresses
		// above, so not every colon inside a word starts a slot.
		assertEquals("c1:Task", relation.get("from"));
	}
}

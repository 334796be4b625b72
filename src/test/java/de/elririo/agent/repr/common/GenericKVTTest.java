/*
 * Checks three rules of the tuple classes. A typed slot refuses a value of another type. An empty
 * description works as a pattern that subsumes any description whose filled slots it leaves open,
 * but stops matching once it names something different. deepClone copies nested sequences and the
 * tuples inside them instead of sharing them with the original.
 */
package de.elririo.agent.repr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.DfAgentDescription;
import de.elririo.agent.settler.ontology.Dice;
import de.elririo.agent.settler.ontology.PlayerId;

import org.junit.Test;

/**
 * The tuple rules callers rest on: slot types, pattern matching, deep copies.
 */
public class GenericKVTTest {

	@Test(expected = IllegalArgumentException.class)
	public void slotRejectsValueOfAnotherType() {
		// The dice-result slot has a declared type, so a String value must be refused with
		// IllegalArgumentException rather than stored.
		new Dice().put("dice-result", "six");
	}

	@Test
	public void patternSubsumesTheTuplesItMatches() {
		DfAgentDescription pattern = new DfAgentDescription();
		DfAgentDescription entry = new DfAgentDescription();
		entry.put(DfAgentDescription.KEY_NAME, new AgentIdentifier("a@p", null, null));

		// The empty pattern leaves the name open, so it matches the named entry. The reverse fails
		// because the entry's filled name has no counterpart in the empty tuple.
		assertTrue(pattern.subsumes(entry));
		assertFalse(entry.subsumes(pattern));
		// Once the pattern names a different agent, its slot no longer matches the entry's name.
		pattern.put(DfAgentDescription.KEY_NAME, new AgentIdentifier("b@p", null, null));
		assertFalse(pattern.subsumes(entry));
	}

	@Test
	public void deepCloneCopiesNestedTuples() {
		VTSequence players = new VTSequence();
		players.add(new PlayerId(1, "Alain"));
		GenericKVT kvt = new GenericKVT("player-list");
		kvt.put("players", players);

		// The nested PlayerId of the original is renamed after cloning. The copy must keep the old
		// name, which only holds if the element inside the sequence was copied as well.
		GenericKVT copy = (GenericKVT) kvt.deepClone();
		((PlayerId) players.get(0)).setName("Aganeta");

		assertEquals("Alain", ((PlayerId) ((VTSequence) copy.get("players")).get(0)).getName());
	}
}

/*
 * Round-trips ontology objects through their SL text and reads hand-written board game messages
 * into typed classes. Each round trip prints with toString, parses with the class's fromString and
 * compares with equals. The tests then check that nested frames, sequences, numbers and URIs come
 * back as their own classes rather than as generic tuples or strings.
 */
package de.elririo.agent.repr.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.SettlerOntology;

import java.net.URI;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Ontology objects printed to SL and read back, and SL text of the board game read into typed
 * objects.
 */
public class SlRoundTripTest {

	@BeforeClass
	public static void register() {
		SettlerOntology.registerClasses();
	}

	@Test
	public void actionPrintedAndParsedBackIsEqualWithTypedNestedValues() throws Exception {
		// The node's product list holds one Grain, so the parser must rebuild a typed element
		// inside a nested sequence.
		Node node = new Node(null, null, null, new VTSequence(Arrays.asList(new Grain(1))), 1, 7);
		// The settlement's name of two words forces quoting on print. The player name 42 must come
		// back as a string, not as a number.
		BuildAction action = new BuildAction(new Settlement(16711680, "two words"), node,
			new PlayerId(16711680, "42"));

		// The object is printed to SL text and parsed straight back with fromString.
		BuildAction back = BuildAction.fromString(action.toString());

		assertEquals(action, back);
		assertTrue(back.getBuilding() instanceof Settlement);
		assertTrue(back.getLocation() instanceof Node);
		assertTrue(((Node) back.getLocation()).getAllProducts().get(0) instanceof Grain);
		assertEquals("42", back.getPlayer().getName());
	}

	@Test
	public void boardGameTextParsesIntoTypedObjects() throws Exception {
		// One player mapping whose agent identifier nests a resolver identifier, each with its own
		// address sequence.
		PlayerList pl = PlayerList.fromString("(player-list :player-mapping (sequence (player-mapping"
			+ " :player (player-id :color 16711680 :name Aganeta) :aid (agent-identifier"
			+ " :name player#3@platform :resolvers (sequence (agent-identifier :name ams@platform"
			+ " :addresses (sequence x-capatcp://agents.example:4711/)))"
			+ " :addresses (sequence x-capatcp://agents.example:4711/)))))");
		// The player mappings sit in a sequence under the player-mapping slot, and its first
		// element must be built as PlayerMapping.
		PlayerMapping pm = (PlayerMapping) ((VTSequence) pl.get(PlayerList.SLOT_PLAYERMAPPING)).get(0);
		AgentIdentifier aid = pm.getAid();
		// The colour slot must read back as an Integer, not a String.
		assertEquals(Integer.valueOf(16711680), pm.getPlayer().get(PlayerId.SLOT_COLOR));
		// Addresses come back as URI objects, and resolvers come back as typed agent identifiers.
		assertEquals(new URI("x-capatcp://agents.example:4711/"), aid.getAddresses().get(0));
		assertEquals("ams@platform", ((AgentIdentifier) aid.getResolvers().get(0)).getName());

		DynamicStructure ds = DynamicStructure.fromString("(dynamic-structure (sequence (is-located-at"
			+ " (road) (connection :n2x 1 :n1x 2 :n2y 7 :n1y 7) (player-id :color 16711680 :name Aganeta))))");
		// The dynamic structure holds its items by position. Position 0 is a sequence of
		// is-located-at frames, each with its building, place and player in that order.
		IsLocatedAt at = (IsLocatedAt) ((VTSequence) ds.get(0)).get(0);
		assertTrue(at.get(0) instanceof Road);
		// The connection's slots were given out of order in the text, yet printing and reading the
		// structure again must still give an equal object.
		assertEquals(ds, DynamicStructure.fromString(ds.toString()));
	}
}

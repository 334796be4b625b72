/*
 * Tests three PortalHelper lookups over a GameList of two games that setUp rebuilds before each
 * test, so removals in one test never reach another. Removal matches games by id, id lookup
 * matches them by game control, and extractGameAids collects the game controls into a set.
 */
package de.elririo.agent.settler.roles.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.settler.ontology.Game;
import de.elririo.agent.settler.ontology.GameList;
import de.elririo.agent.settler.ontology.SettlerOntology;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * A game list of two games, 1 and 2, with the game controls gc1 and gc2.
 */
public class PortalHelperTest {

	private AgentIdentifier gc1 = new AgentIdentifier("gc1@platform", null, null);

	private AgentIdentifier gc2 = new AgentIdentifier("gc2@platform", null, null);

	private GameList gl;

	@Before
	public void setUp() {
		SettlerOntology.registerClasses();
		// The Game arguments are id, game control, name and two nulls.
		gl = new GameList(new VTSequence(Arrays.asList(new Game(1, gc1, "one", null, null), new Game(2, gc2, "two", null, null))));
	}

	@Test
	public void removeGameRemovesItFromACopy() {
		GameList rest = PortalHelper.removeGame(gl, 1);
		assertEquals(1, rest.getAllGames().size());
		assertEquals(2, ((Game) rest.getAllGames().get(0)).getGameId());
		// The source list still holds both games, so removeGame returned a new list.
		assertEquals(2, gl.getAllGames().size());
		// Removing an id that no game has returns a list with all games, without failing.
		assertEquals(2, PortalHelper.removeGame(gl, 3).getAllGames().size());
	}

	@Test
	public void gameIdIsFoundByItsGameControl() {
		// The probe game has a null id and carries only the game control, so the id 2 must come
		// from the matching game in the list.
		assertEquals(Integer.valueOf(2), PortalHelper.getGameIdInGameList(new Game(null, gc2, null, null, null), gl));
		// An unknown game control gives -1, boxed as an Integer.
		assertEquals(Integer.valueOf(-1), PortalHelper.getGameIdInGameList(new Game(null, new AgentIdentifier("gc3@platform", null, null), null, null, null), gl));
	}

	@Test
	public void gameAidsAreTheGameControls() {
		VTSet aids = PortalHelper.extractGameAids(gl);
		// Two distinct game controls give exactly two set entries.
		assertEquals(2, aids.size());
		assertTrue(aids.contains(gc1) && aids.contains(gc2));
	}
}

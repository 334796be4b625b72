/*
 * Checks that GameControlHelper.getDummyList returns a new PlayerList holding only the mapping
 * whose PlayerId carries DUMMY_PLAYER, and leaves the list it reads untouched.
 */
package de.elririo.agent.settler.roles.gamecontrol;

import static org.junit.Assert.assertEquals;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;

import org.junit.Test;

public class GameControlHelperTest {

	@Test
	public void dummyListHoldsTheDummyPlayersOnly() {
		PlayerList pl = new PlayerList();
		PlayerMapping dummy = new PlayerMapping(new AgentIdentifier("Dummy", null, null), new PlayerId(0, GameControlHelper.DUMMY_PLAYER));
		pl.addPlayerMapping(new PlayerMapping(new AgentIdentifier("a@platform", null, null), new PlayerId(1, "a")));
		// The dummy is added after a real player, so a single result shows that the filter skipped
		// a non-dummy and did not just take the first entry.
		pl.addPlayerMapping(dummy);

		PlayerList dummies = new GameControlHelper().getDummyList(pl);

		assertEquals(1, dummies.getAllPlayerMapping().size());
		assertEquals(dummy, dummies.getAllPlayerMapping().get(0));
		// The source list still holds both mappings, so getDummyList copies matches into a fresh
		// list and does not remove them from pl.
		assertEquals(2, pl.getAllPlayerMapping().size());
	}
}

/*
 * Tests two player-list operations: PlayerManagerHelper.fixColor, which settles a colour clash for
 * a joining player, and PlayerMappingHelper.exchangePlayer, which swaps one mapping for another in
 * the list. Both tests build their mappings through mapping, which ties an agent identifier of the
 * form name@platform to a PlayerId of that colour and name.
 */
package de.elririo.agent.settler.roles.playermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.PlayerMappingHelper;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.roles.player.gui.PlayerColors;

import java.util.Arrays;

import org.junit.Test;

public class PlayerManagerHelperTest {

	/**
	 * Red and yellow are taken: a new red player gets another colour of the list, on a copy.
	 */
	@Test
	public void fixColorPicksAFreeColour() {
		SettlerOntology.registerClasses();
		PlayerList pl = new PlayerList();
		pl.addPlayerMapping(mapping("a", 0xFF0000));
		pl.addPlayerMapping(mapping("b", 0xFFCC00));
		// The first NewPlayer argument is null here, while exchangeReplacesThePlayer puts the
		// leaving player's mapping there.
		NewPlayer np = new NewPlayer(null, mapping("c", 0xFF0000));

		NewPlayer fixed = PlayerManagerHelper.fixColor(pl, np);

		int color = fixed.getNewPlayer().getPlayer().getColor();
		// Only the two taken colours are excluded, so any other colour that fixColor picks passes.
		assertFalse(color == 0xFF0000 || color == 0xFFCC00);
		// A non-empty colour string shows the chosen colour is one PlayerColors knows.
		assertTrue(PlayerColors.getInstance().getColorString(color).length() > 0);
		assertEquals("c", fixed.getNewPlayer().getPlayer().getName());
		// The request passed in still holds red, which is what shows fixColor worked on a copy.
		assertEquals(0xFF0000, np.getNewPlayer().getPlayer().getColor());
	}

	/**
	 * Eve comes in for Franz: Tim, Jim and Eve stay.
	 */
	@Test
	public void exchangeReplacesThePlayer() {
		SettlerOntology.registerClasses();
		PlayerList pl = new PlayerList();
		pl.addPlayerMapping(mapping("Tim", 0xFF0000));
		pl.addPlayerMapping(mapping("Jim", 0xFFCC00));
		pl.addPlayerMapping(mapping("Franz", 0x0000FF));

		// The return value is not used; the check reads pl afterwards, so exchangePlayer changes
		// pl itself.
		PlayerMappingHelper.exchangePlayer(pl, new NewPlayer(mapping("Franz", 0x0000FF), mapping("Eve", 0x00FF00)));

		// Eve ends up last, where Franz was. Because Franz was last, this does not tell in-place
		// replacement from removal followed by appending.
		assertEquals(Arrays.asList(new PlayerId(0xFF0000, "Tim"), new PlayerId(0xFFCC00, "Jim"), new PlayerId(0x00FF00, "Eve")),
				PlayerMappingHelper.getPlayerListAsVector(pl));
	}

	private static PlayerMapping mapping(String name, int color) {
		// The identifier's other two arguments are null; mappings differ only in name and colour.
		return new PlayerMapping(new AgentIdentifier(name + "@platform", null, null), new PlayerId(color, name));
	}
}

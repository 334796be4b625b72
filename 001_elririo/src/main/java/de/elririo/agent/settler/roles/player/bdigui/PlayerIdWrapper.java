/*
 * Wraps a PlayerId so that it displays as the player's name followed by the color text in
 * parentheses.
 */
package de.elririo.agent.settler.roles.player.bdigui;

import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.roles.player.gui.PlayerColors;

/**
 * el wrapper del playerId para mostrarlo con su color
 *
 */
public class PlayerIdWrapper {
	private final PlayerId _playerId;

	public PlayerIdWrapper(PlayerId playerId) {
		_playerId = playerId;
	}

	public PlayerId getPlayerId() {
		return _playerId;
	}

	@Override
	public String toString() {
		return _playerId.getName() + "("
				+ PlayerColors.getInstance().getColorString(_playerId.getColor()) + ")";
	}

	@Override
	public boolean equals(Object o) {
            if(!(o instanceof PlayerIdWrapper))
            {
                    return false;
            }
            PlayerIdWrapper piw = (PlayerIdWrapper) o;
            // Equality is by reference, so two wrappers are equal only when they hold the very
            // same PlayerId instance.
            return _playerId == piw._playerId;
	}
	

}

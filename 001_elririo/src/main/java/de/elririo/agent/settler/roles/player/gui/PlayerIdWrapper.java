/*
 * Wraps a PlayerId for display as the player's name followed by its color name in parentheses. For
 * example, a player named P1 with color 0x0000FF shows as P1(blue).
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.ontology.PlayerId;

public class PlayerIdWrapper {
    private final PlayerId _playerId;

    public PlayerIdWrapper(PlayerId playerId) {
        _playerId = playerId;
    }

    public PlayerId getPlayerId() {
        return _playerId;
    }

    public String toString() {
        String stringRepr = "no name";
        // A null id leaves "no name". A failure after the name was read leaves the text ending
        // right after the opening parenthesis.
        try {
            stringRepr = _playerId.getName() + "(";
            int color = _playerId.getColor();

            stringRepr += PlayerColors.getInstance().getColorString(color);
            stringRepr += ")";

        } catch (Exception e) {
            // No error
        }

        return stringRepr;
    }

    /**
     * Two wrappers are equal only when they hold the very same PlayerId object.
     */
    public boolean equals(Object o) {
        if (!(o instanceof PlayerIdWrapper)) {
            return false;
        }
        PlayerIdWrapper piw = (PlayerIdWrapper) o;
        return _playerId == piw._playerId;
    }

}

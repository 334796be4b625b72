/*
 * Wraps a PlayerMapping whose display text is just its player's color name, or empty when that
 * color is not among PlayerColors.
 */
package de.elririo.agent.settler.roles.player.gui;

import de.elririo.agent.settler.ontology.PlayerMapping;

public class PlayerMappingWrapper {

    private final PlayerMapping _playerMapping;

    public PlayerMappingWrapper(PlayerMapping playerMapping) {
        _playerMapping = playerMapping;
    }

    public PlayerMapping getPlayerMapping() {
        return _playerMapping;
    }

    public String toString() {
        return PlayerColors.getInstance().getColorString(_playerMapping.getPlayer().getColor());
    }

}

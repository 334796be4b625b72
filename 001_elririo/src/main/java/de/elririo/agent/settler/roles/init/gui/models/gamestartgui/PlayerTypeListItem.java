/*
 * Holds a display name and a PlayerType for a combo box entry. toString returns the name, which
 * NamedListModel shows and matches against.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.PlayerType;

/**
 * One player type of the type list: the name shown and its type.
 */
public class PlayerTypeListItem {
	private String name;
	private PlayerType type;

	public PlayerTypeListItem(String name, PlayerType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public PlayerType getType() {
		return type;
	}

	public String toString() {
		return name;
	}
}

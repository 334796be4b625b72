/*
 * Holds a display name and an AgentType for a combo box entry. toString returns the name, which
 * NamedListModel shows and matches against.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.AgentType;

/**
 * One agent type of the type list: the name shown and its type.
 */
public class AgentTypeListItem {
	private String name;
	private AgentType type;

	public AgentTypeListItem(String name, AgentType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public AgentType getType() {
		return type;
	}

	public String toString() {
		return name;
	}
}

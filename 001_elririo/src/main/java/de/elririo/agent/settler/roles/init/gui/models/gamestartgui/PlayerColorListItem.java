/*
 * Holds a colour name and its integer RGB value for a combo box entry; toString returns the name,
 * so the list shows and matches by name.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

/**
 * One player colour of the colour list: its name and its RGB value.
 */
public class PlayerColorListItem {
	private String name;
	private int color;

	public PlayerColorListItem(String name, int color) {
		this.name = name;
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}

	public String toString() {
		return name;
	}
}

/*
 * Renders each player list entry as a new opaque label reading "nickname (name)", with "Unknown
 * Name" used when no nickname is set, on a light gray background when selected and white
 * otherwise.
 */
package de.elririo.agent.settler.roles.init.gui.renderer;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerListItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PlayerListRenderer implements ListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		PlayerListItem player = (PlayerListItem) value;
		JLabel label = new JLabel();

		if (isSelected) {			
			label.setBackground(SystemColor.LIGHT_GRAY);			
			label.setForeground(SystemColor.textHighlightText);
		} else {
			label.setBackground(Color.WHITE);
			label.setForeground(SystemColor.textText);
		}
		if(player.getNickName() == null){
			label.setText("Unknown Name" + " (" + player.getName() + ")");
		} else {
			label.setText(player.getNickName() + " (" + player.getName() + ")");
		}
		
		// This runs after the selection branch, so the player's RGB colour is the text colour in
		// both the selected and the unselected state.
		label.setForeground(new Color(player.getColor()));
		
		label.setOpaque(true);

		return label;
	}

}

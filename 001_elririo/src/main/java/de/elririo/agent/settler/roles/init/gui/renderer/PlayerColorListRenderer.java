/*
 * Draws each entry of a Swing list as a new opaque label that shows the item's name in the item's
 * own colour, on light gray when selected and on white otherwise.
 */
package de.elririo.agent.settler.roles.init.gui.renderer;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerColorListItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PlayerColorListRenderer implements ListCellRenderer {
	

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		
		PlayerColorListItem colorItem = (PlayerColorListItem) value;
		JLabel label = new JLabel();
		
		if(isSelected){			
			label.setBackground(SystemColor.LIGHT_GRAY);
		}
		else {			
			label.setBackground(Color.WHITE);
		}
		
		label.setText(colorItem.getName());
		// getColor is read as a packed RGB int; this Color constructor ignores the top byte, so
		// the text is always fully opaque.
		label.setForeground(new Color(colorItem.getColor()));
		label.setOpaque(true);
		
		return label;
	}

}

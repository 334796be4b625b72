/*
 * Renders PlayerMapping entries as labels whose text is the player's name in the player's colour.
 * The background is light gray for the selected row and white otherwise.
 */
package de.elririo.agent.settler.roles.player.gui.renderer;

import de.elririo.agent.settler.ontology.PlayerMapping;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ReceiverListRenderer implements ListCellRenderer {

  /**
   * Zeichnen der Spielerliste
   */
  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {

    PlayerMapping pmap = (PlayerMapping) value;
    JLabel temp = new JLabel();

    // A null entry gets a blank label instead of throwing on getPlayer.
    if (pmap == null)
      return temp;

    // The background marks the selection, so the player's colour can stay on the text.
    if (isSelected) {
      temp.setBackground(SystemColor.LIGHT_GRAY);
    } else {
      temp.setBackground(Color.WHITE);
    }

    temp.setText(pmap.getPlayer().getName());
    temp.setForeground(new Color(pmap.getPlayer().getColor()));
    // Without opaque, a JLabel leaves its background unpainted, and the selection highlight would
    // not appear.
    temp.setOpaque(true);

    return temp;
  }

}

/*
 * Builds a fresh JLabel for each list cell. An entry that is an ArrayList is drawn as a player
 * name on that player's colour, and any other entry is drawn as its plain string.
 */
package de.elririo.agent.settler.roles.player.gui.renderer;

import de.elririo.agent.settler.ontology.PlayerId;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PlayerListRenderer implements ListCellRenderer {

  /**
   * Zeichnet ein Paar aus Name und PlayerId mit der Spielerfarbe als Hintergrund
   */
  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {

    // The list must hold the name String at index 0 and the PlayerId at index 1. Other shapes fail
    // on the casts below.
    if (value instanceof ArrayList) {
      ArrayList<Object> t = (ArrayList<Object>) value;

      PlayerId rid = (PlayerId) t.get(1);
      JLabel temp = new JLabel((String) t.get(0));
      // getColor is used as a packed RGB int. isSelected is ignored, so selected rows look the
      // same as the others.
      temp.setBackground(new Color(rid.getColor()));
      // A JLabel paints no background unless it is opaque, so without this line the colour would
      // not show.
      temp.setOpaque(true);

      return temp;
    }

    // value must be non-null here, because toString is called on it.
    return new JLabel(value.toString());
  }

}

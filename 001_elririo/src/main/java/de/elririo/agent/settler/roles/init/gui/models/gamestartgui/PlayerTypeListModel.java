/*
 * Lists PlayerTypeListItem entries by name and gives back the selected item itself rather than its
 * name.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

/**
 * Combo box model over the player types; the combo box shows and selects their names.
 */
public class PlayerTypeListModel extends NamedListModel<PlayerTypeListItem> {

	public PlayerTypeListItem getSelectedPlayerTypeListItem() {
		return getSelected();
	}
}

/*
 * Lists AgentTypeListItem entries by name and gives back the selected item itself rather than its
 * name.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

/**
 * Combo box model over the agent types; the combo box shows and selects their names.
 */
public class AgentTypeListModel extends NamedListModel<AgentTypeListItem> {

	public AgentTypeListItem getSelectedAgentTypeListItem() {
		return getSelected();
	}
}

/*
 * Swing list model over player rows; adding, removing and clearing each fire the matching interval
 * event so attached lists redraw. Rows can be built from local or remote constructor arguments.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.PlayerType;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

public class PlayerListModel extends AbstractListModel {

	private static final long serialVersionUID = 1L;
	private ArrayList<PlayerListItem> data = new ArrayList<PlayerListItem>();

	public void addItem(String name, String nickName, int color,
			PlayerType playerType) {
		addItem(new PlayerListItem(name, nickName, color, playerType));
	}

	public void addItem(AgentIdentifier aid, int color, String name) {
		addItem(new PlayerListItem(aid, color, name));
	}

	public void addItem(PlayerListItem item) {
		this.data.add(item);
		// The new row sits at the last index, so adding to a list of three rows reports the
		// interval 3 to 3.
		fireIntervalAdded(this, data.size() - 1, data.size() - 1);
	}

	@Override
	public int getSize() {
		return this.data.size();
	}

	@Override
	public Object getElementAt(int pos) {
		return this.data.get(pos);
	}

	public PlayerListItem getItemAt(int pos) {
		return this.data.get(pos);
	}

	public void removeItemAt(int pos) {
		this.data.remove(pos);
		fireIntervalRemoved(this, pos, pos);
	}

	public void clear() {
		int size = this.data.size();
		this.data.clear();
		// Skipped when the list was already empty, since the interval 0 to -1 would name no row.
		if (size > 0)
			fireIntervalRemoved(this, 0, size - 1);
	}

	/**
	 * Matches rows by agent name rather than by identifier object, skips rows without an aid, and
	 * renames every match.
	 */
	public synchronized void updateNickName(AgentIdentifier aid, String name) {
		for (PlayerListItem pli : this.data) {
			if (pli.getAid() != null) {
				if (pli.getAid().getName().equals(aid.getName())) {
					pli.setNickName(name);
				}
			}
		}
	}

}

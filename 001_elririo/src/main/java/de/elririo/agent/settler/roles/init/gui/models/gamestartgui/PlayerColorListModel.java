/*
 * Backs a combo box of player color choices, keeping the items in a list and tracking one selected
 * item. Items are added through addItem; the positional insert and remove methods edit the same
 * list, and setSelectedItem only accepts a value found in it.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

import java.util.ArrayList;

import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataListener;

public class PlayerColorListModel implements MutableComboBoxModel {

	private static final long serialVersionUID = 1L;
	private ArrayList<PlayerColorListItem> data = new ArrayList<PlayerColorListItem>();
	private ArrayList<ListDataListener> listeners = new ArrayList<ListDataListener>();
	private PlayerColorListItem selectedItem;

	public void addItem(PlayerColorListItem item) {
		this.data.add(item);
	}

	@Override
	public void addElement(Object item) {
		// Ignored; items are added through addItem.
	}

	@Override
	public void insertElementAt(Object item, int idx) {
		// The cast throws ClassCastException for anything that is not a PlayerColorListItem.
		this.data.add(idx, (PlayerColorListItem) item);

	}

	@Override
	public void removeElement(Object item) {
		this.data.remove(item);

	}

	@Override
	public void removeElementAt(int idx) {
		this.data.remove(idx);

	}

	@Override
	public Object getSelectedItem() {
		return this.selectedItem;
	}

	@Override
	public void setSelectedItem(Object anItem) {
		// Scans every item, so with equal duplicates the last match becomes selected; when nothing
		// matches, the previous selection stays.
		for (PlayerColorListItem item : this.data) {
			if (item.equals(anItem)) {
				this.selectedItem = item;
			}
		}
	}

	@Override
	public void addListDataListener(ListDataListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void removeListDataListener(ListDataListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	public Object getElementAt(int index) {
		return this.data.get(index);
	}

	@Override
	public int getSize() {
		return this.data.size();
	}

	public PlayerColorListItem getSelectedPlayerColorListItem() {
		return this.selectedItem;
	}

}

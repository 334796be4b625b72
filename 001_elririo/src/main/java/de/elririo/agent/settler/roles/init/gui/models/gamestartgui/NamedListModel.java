/*
 * Combo box model that shows items by their toString and keeps the chosen item beside the list.
 * setSelectedItem and removeElement accept either an item or its name and look it up with indexOf.
 * getSelected hands subclasses the item behind the shown name.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

import java.util.ArrayList;

import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Combo box model over items shown by their names: the elements and the selected item are the
 * names (the items' toString), and the selected item itself is kept beside them. Items enter
 * through addItem.
 */
public class NamedListModel<T> implements MutableComboBoxModel {

	private ArrayList<T> data = new ArrayList<T>();
	private ArrayList<ListDataListener> listeners = new ArrayList<ListDataListener>();
	/**
	 * Stays as it is when setSelectedItem finds no match.
	 */
	private T selectedItem;

	public void addItem(T item) {
		this.data.add(item);
	}

	/**
	 * Ignored; items are added through addItem.
	 */
	@Override
	public void addElement(Object item) {
	}

	/**
	 * Ignored; items are added through addItem.
	 */
	@Override
	public void insertElementAt(Object item, int idx) {
	}

	@Override
	public void removeElement(Object name) {
		int i = indexOf(name);
		if (i >= 0) {
			// Unknown names and items are ignored.
			removeElementAt(i);
		}
	}

	@Override
	public void removeElementAt(int idx) {
		// An index outside the list throws IndexOutOfBoundsException from ArrayList.
		this.data.remove(idx);
	}

	/**
	 * The name of the selected item, or null.
	 */
	@Override
	public Object getSelectedItem() {
		return selectedItem == null ? null : selectedItem.toString();
	}

	/**
	 * Selects the item of this name (or this item); with no match the old selection stays.
	 */
	@Override
	public void setSelectedItem(Object anItem) {
		// Null matches nothing, so setSelectedItem(null) keeps the old selection.
		int i = indexOf(anItem);
		if (i >= 0) {
			this.selectedItem = data.get(i);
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
		return this.data.get(index).toString();
	}

	@Override
	public int getSize() {
		return this.data.size();
	}

	protected T getSelected() {
		return this.selectedItem;
	}

	private int indexOf(Object nameOrItem) {
		for (int i = 0; i < data.size(); i++) {
			// Equality with the item is tried before the name, and with duplicate names the first
			// item wins.
			if (data.get(i).equals(nameOrItem) || data.get(i).toString().equals(nameOrItem)) {
				return i;
			}
		}
		return -1;
	}
}

/*
 * Backs a Swing combo box that lists message receivers. updatePlayerList copies the given player
 * mappings into a fresh PlayerList, adds a synthetic broadcast entry, and mirrors the result into
 * an indexed list that getSize and getElementAt read. A selection is accepted only for an item
 * equal to one of the held mappings. refresh() tells registered listeners that the whole list
 * changed.
 */
package de.elririo.agent.settler.roles.player.gui.models;

import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataListener;

public class ReceiverListModel extends AbstractListModel implements MutableComboBoxModel {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by updatePlayerList, which has to run before setSelectedItem iterates it.
     */
    private PlayerList data;

    private ArrayList<ListDataListener> listeners;

    /**
     * Indexed copy of data's mappings, so position lookups need no iteration.
     */
    private ArrayList<PlayerMapping> mappings;

    private PlayerMapping selectedItem;

    public ReceiverListModel() {
        this.listeners = new ArrayList<ListDataListener>();
        this.mappings = new ArrayList<PlayerMapping>();
    }


    @Override
    public Object getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    public void setSelectedItem(Object item) {
        // An item is taken only if it equals a held mapping; anything else leaves the selection
        // unchanged. The range -1,-1 is the Swing combo-box signal for a selection change.
        Iterator<PlayerMapping> it = this.data.getAllPlayerMappingAsIterator();
        while (it.hasNext()) {
            if (it.next().equals(item)) {
                this.selectedItem = (PlayerMapping) item;
                this.fireContentsChanged(this, -1, -1);
            }
        }
    }

    public void updatePlayerList(PlayerList pl) {
        // Rebuilds from scratch and keeps the old selection. No listener is notified here;
        // refresh() does that.
        this.mappings.clear();
        this.data = new PlayerList();

        // add a broadcast option
        PlayerMapping broadCast = new PlayerMapping();
        // Colour 0 and a bracketed label mark the entry, which is added after the given players'
        // mappings.
        PlayerId broadCastId = new PlayerId();
        broadCastId.setColor(0);
        broadCastId.setName("[broadcast: all Players]");
        broadCast.setPlayer(broadCastId);

        this.data.addAllPlayerMapping(pl.getAllPlayerMapping());
        this.data.addPlayerMapping(broadCast);

        Iterator<PlayerMapping> it = this.data.getAllPlayerMappingAsIterator();
        while (it.hasNext()) {
            this.mappings.add(it.next());
        }
    }


    @Override
    public void addListDataListener(ListDataListener l) {
        this.listeners.add(l);
        // registered with the superclass too, so that refresh() reaches it
        super.addListDataListener(l);
    }

    @Override
    public void removeListDataListener(ListDataListener l) {
        this.listeners.remove(l);
        super.removeListDataListener(l);
    }

    public Object getElementAt(int index) {
        return this.mappings.get(index);
    }

    public int getSize() {
        return this.mappings.size();
    }

    public void addElement(Object obj) {
    }

    public void removeElement(Object obj) {

    }

    public void insertElementAt(Object obj, int index) {

    }

    public void removeElementAt(int index) {

    }

    public void refresh() {
        // Reports indices 0 to size-1 as changed; with three entries that is 0 to 2.
        this.fireContentsChanged(this, 0, this.mappings.size() - 1);
    }

}

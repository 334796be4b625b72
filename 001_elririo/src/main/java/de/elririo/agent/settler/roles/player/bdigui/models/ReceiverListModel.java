/*
 * Backs a Swing combo box of message receivers: setPlayerList copies the given players behind a
 * leading broadcast pseudo-entry into a private PlayerList, then flattens that list into the index
 * list that getElementAt and getSize read. A selection is accepted only for an object equal to a
 * listed entry. Both rebuilding and selecting notify every registered ListDataListener with a
 * whole-contents change.
 */
package de.elririo.agent.settler.roles.player.bdigui.models;

import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * ComboBoxModel für die Auswahl der Empfänger.
 * Enthält einen zusätzlichen Empfänger: "all".
 */
public class ReceiverListModel implements ComboBoxModel {

    private static final long serialVersionUID = 1L;
    private PlayerList data;
    private ArrayList<ListDataListener> listeners;
    private ArrayList<PlayerMapping> mappings;
    private PlayerMapping selectedItem;

    public ReceiverListModel(PlayerList pl) {
        // Both lists must exist before setPlayerList runs, since that method clears mappings and
        // notifies the listeners.
        this.listeners = new ArrayList();
        this.mappings = new ArrayList();
        this.setPlayerList(pl);
    }

    public Object getSelectedItem() {
        return this.selectedItem;
    }

    public void setSelectedItem(Object anItem) {
        // An object equal to no entry, including null, is ignored: the selection stays as it was
        // and no event fires.
        Iterator it = data.getAllPlayerMappingAsIterator();
        while (it.hasNext()) {
            if (it.next().equals(anItem)) {
                this.selectedItem = (PlayerMapping) anItem;
                this.fireContentsChanged();
            }
        }
    }

    public void setPlayerList(PlayerList pl) {
        // A fresh list on every call keeps old players and earlier broadcast entries from piling
        // up, so the broadcast entry always lands at index 0.
        this.data = new PlayerList();

        // pseudo receiver standing for all players
        PlayerMapping broadCast = new PlayerMapping();
        PlayerId broadCastId = new PlayerId();
        broadCastId.setColor(0);
        broadCastId.setName("[broadcast: all Players]");
        broadCast.setPlayer(broadCastId);

        this.data.addPlayerMapping(broadCast);
        this.data.addAllPlayerMapping(pl.getAllPlayerMapping());

        this.mappings.clear();
        Iterator it = this.data.getAllPlayerMappingAsIterator();
        while (it.hasNext()) {
            this.mappings.add((PlayerMapping) it.next());
        }
        this.fireContentsChanged();
    }

    public void addListDataListener(ListDataListener l) {
        this.listeners.add(l);
    }

    public void removeListDataListener(ListDataListener l) {
        this.listeners.remove(l);
    }

    public Object getElementAt(int index) {
        return this.mappings.get(index);
    }

    public int getSize() {
        // This is one more than the player count because of the broadcast entry, e.g. 3 players
        // give 4.
        return this.mappings.size();
    }

    private void fireContentsChanged() {
        ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
        // It iterates over a copy, so a listener that adds or removes listeners while handling the
        // event cannot disturb the loop.
        for (ListDataListener l : new ArrayList<ListDataListener>(this.listeners)) {
            l.contentsChanged(e);
        }
    }

}

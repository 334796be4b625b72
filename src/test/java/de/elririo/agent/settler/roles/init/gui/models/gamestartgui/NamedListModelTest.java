/*
 * Uses PlayerTypeListModel as the model of a JComboBox: the box sees display names as elements,
 * while the model keeps the selected PlayerTypeListItem and lets a name select or remove an item.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.PlayerType;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The type lists show names and keep the selected item beside them, as the game start screen reads
 * them.
 */
public class NamedListModelTest {

	@Test
	@SuppressWarnings("unchecked")
	public void comboBoxSelectsByName() {
		PlayerTypeListModel model = new PlayerTypeListModel();
		PlayerTypeListItem remote = new PlayerTypeListItem("Remote Player from List", PlayerType.REMOTE);
		PlayerTypeListItem planner = new PlayerTypeListItem("Local Planner", PlayerType.LOCAL_PLANNER_NET);
		model.addItem(remote);
		model.addItem(planner);
		JComboBox<?> box = new JComboBox<Object>(model);
		box.setSelectedIndex(1);
		// getSelectedItem gives back the name string and not the item, because the model hands the
		// box names.
		assertEquals("Local Planner", box.getSelectedItem());
		assertSame(planner, model.getSelectedPlayerTypeListItem());
		// The selection made by index is mapped back from the name to index 1, so the box's index
		// and the model's item agree.
		assertEquals(1, box.getSelectedIndex());

		// an unknown name leaves the selection; removing by name drops the item
		model.setSelectedItem("Local Player (NetGUI)");
		assertSame(planner, model.getSelectedPlayerTypeListItem());
		model.removeElement("Remote Player from List");
		assertEquals(1, model.getSize());
		assertEquals("Local Planner", model.getElementAt(0));
	}
}

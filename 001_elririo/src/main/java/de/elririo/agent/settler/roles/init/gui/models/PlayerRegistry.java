/*
 * Builds the player types a game start screen can offer, each a display name paired with a
 * PlayerType. On first getInstance the constructor reads the Settler plugin's properties and
 * either loads a fixed set of six types or enables each type by its own boolean property. Entries
 * registered later are appended, and iterator walks them in insertion order.
 */
package de.elririo.agent.settler.roles.init.gui.models;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerTypeListItem;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.PlayerType;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerRegistry {

	private static PlayerRegistry instance = null;
	private ArrayList<PlayerTypeListItem> playerTypes = new ArrayList<PlayerTypeListItem>();

	private PlayerRegistry() {

		final String tmp = "de.elririo.agent.settler.";

		IPlugin plugin = PluginManager.getInstance().getPluginByName("Settler");

		// Boolean.parseBoolean returns true only for "true" ignoring case, so a missing or
		// misspelled property falls back to the fixed types.
		String useProvidedTypes = plugin.getProperties().getProperty(
				tmp + "use.player.provided.types");

		if (!Boolean.parseBoolean(useProvidedTypes)) {
			initFixedTypes();
		} else {
			initPropertiesProvidedTypes();
		}
	}

	private void initFixedTypes() {
		playerTypes.add(new PlayerTypeListItem("Remote Player from List",
				PlayerType.REMOTE));
		playerTypes.add(new PlayerTypeListItem("Local Player (NetGUI)",
				PlayerType.LOCAL_NETGUI));
		playerTypes.add(new PlayerTypeListItem("Local Player (JavaGUI)",
				PlayerType.LOCAL_JAVAGUI));
		playerTypes.add(new PlayerTypeListItem("Local BDI Player (JavaGUI)",
				PlayerType.LOCAL_JAVAGUI_BDI));
		playerTypes.add(new PlayerTypeListItem("Local Planner",
				PlayerType.LOCAL_PLANNER_NET));
		playerTypes.add(new PlayerTypeListItem("Local Java Planner",
				PlayerType.LOCAL_JAVA_PLANNER));
	}

	/**
	 * Each type is added only when its property parses as true; for example remotePlayer=true and
	 * localPlanner=true with the rest absent gives Remote Player from List followed by Local
	 * Planner.
	 */
	private void initPropertiesProvidedTypes() {
		final String tmp = "de.elririo.agent.settler.playertype.";

		IPlugin plugin = PluginManager.getInstance().getPluginByName("Settler");

		// Only this lookup uses the prefixed key; the next five are read under their bare names as
		// written.
		String remotePlayer = plugin.getProperties().getProperty(
				tmp+"remotePlayer");
		String localPlayerNetGui = plugin.getProperties().getProperty(
				"localPlayerNetGui");
		String localPlayerJavaGui = plugin.getProperties().getProperty(
				"localPlayerJavaGui");
		String localPlayerBDIGui = plugin.getProperties().getProperty(
				"localPlayerBDIGui");
		String localPlanner = plugin.getProperties().getProperty(
				"localPlanner");
		String localJavaPlanner = plugin.getProperties().getProperty(
				"localJavaPlanner");

		if (Boolean.parseBoolean(remotePlayer)) {
			playerTypes.add(new PlayerTypeListItem("Remote Player from List",
					PlayerType.REMOTE));
		}
		if (Boolean.parseBoolean(localPlayerNetGui)) {
			playerTypes.add(new PlayerTypeListItem("Local Player (NetGUI)",
					PlayerType.LOCAL_NETGUI));
		}
		if (Boolean.parseBoolean(localPlayerJavaGui)) {
			playerTypes.add(new PlayerTypeListItem("Local Player (JavaGUI)",
					PlayerType.LOCAL_JAVAGUI));
		}
		if (Boolean.parseBoolean(localPlayerBDIGui)) {
			playerTypes.add(new PlayerTypeListItem("Local BDI Player (JavaGUI)",
					PlayerType.LOCAL_JAVAGUI_BDI));
		}
		if (Boolean.parseBoolean(localPlanner)) {
			playerTypes.add(new PlayerTypeListItem("Local Planner",
					PlayerType.LOCAL_PLANNER_NET));
		}
		if (Boolean.parseBoolean(localJavaPlanner)) {
			playerTypes.add(new PlayerTypeListItem("Local Java Planner",
					PlayerType.LOCAL_JAVA_PLANNER));
		}
		
		// When no property enabled a type, the JavaGUI player and Java planner are added, so this
		// method never leaves the list empty.
		if(playerTypes.isEmpty())
			
		{
			playerTypes.add(new PlayerTypeListItem("Local Player (JavaGUI)", PlayerType.LOCAL_JAVAGUI));
			playerTypes.add(new PlayerTypeListItem("Local Java Planner", PlayerType.LOCAL_JAVA_PLANNER));
		}
	}

	/**
	 * Appends after the configured entries; the list does not check for repeats, so the same item
	 * can appear twice.
	 */
	public void registerPlayerType(PlayerTypeListItem player) {
		this.playerTypes.add(player);
	}

	public Iterator<PlayerTypeListItem> iterator() {
		return this.playerTypes.iterator();
	}

	public static PlayerRegistry getInstance() {
		if (instance == null) {

			instance = new PlayerRegistry();
		}
		return instance;
	}
}

/*
 * Defines the player types as constants, each pairing an ident with a value string, and registers
 * every pair in a private lazily created map so findType can turn an ident back into its value.
 * toString gives the ident.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data;

import java.util.HashMap;
import java.util.Iterator;

public class PlayerType {
	public static PlayerType LOCAL_NETGUI = new PlayerType("LOCAL_NETGUI",
			"NetGuiPlayer");
	public static PlayerType LOCAL_JAVAGUI = new PlayerType("LOCAL_JAVAGUI",
			"JavaGuiPlayer");
	public static PlayerType REMOTE = new PlayerType("REMOTE", "Remote");
	public static PlayerType LOCAL_JAVAGUI_BDI = new PlayerType("LOCAL_JAVAGUI_BDI", "JavaBDIPlayer");
	public static PlayerType LOCAL_PLANNER_NET = new PlayerType("LOCAL_PLANNER_NET", "Planner");
	public static PlayerType LOCAL_JAVA_PLANNER = new PlayerType("LOCAL_JAVA_PLANNER", "JavaPlanner");

	private String ident;
	private String value;

	/**
	 * Instances made outside these constants are registered too, so findType also sees them.
	 */
	public PlayerType(String ident, String value) {
		super();
		this.ident = ident;
		this.value = value;
		PlayerType.PlayerTypeRegistry.getInstance().registerPlayerType(ident,
				value);
	}

	public String getIdent() {
		return ident;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Compares idents; because the parameter is PlayerType, an Object-typed argument reaches
	 * Object.equals and compares by identity instead.
	 */
	public boolean equals(PlayerType p) {
		return this.ident.equals(p.getIdent());
	}

	@Override
	public String toString() {
		return this.ident;
	}

	/**
	 * Looks up by ident, for example "LOCAL_NETGUI" gives "NetGuiPlayer"; an unknown ident gives
	 * null.
	 */
	public static String findType(String ident) {
		return PlayerType.PlayerTypeRegistry.getInstance().getEntryFor(ident);
	}

	private static class PlayerTypeRegistry {

		private static PlayerTypeRegistry instance = null;

		private HashMap<String, String> playerTypes = new HashMap<String, String>();

		/**
		 * A repeated ident overwrites the earlier value.
		 */
		private void registerPlayerType(String type, String data) {
			this.playerTypes.put(type, data);
		}

		@SuppressWarnings("rawtypes")
		public Iterator iterator() {
			return this.playerTypes.entrySet().iterator();
		}

		public Iterator<String> getTypesIterator() {
			return this.playerTypes.keySet().iterator();
		}

		public static PlayerTypeRegistry getInstance() {
			if (instance == null) {
				instance = new PlayerTypeRegistry();
			}
			return instance;
		}

		public String getEntryFor(String ident) {
			return this.playerTypes.get(ident);
		}
	}

}

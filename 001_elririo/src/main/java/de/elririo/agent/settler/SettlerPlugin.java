/*
 * Plug-in entry for the Settler game. It registers the ontology classes as soon as it is
 * constructed. Its static getters look the plug-in up by name through PluginManager and read
 * prefixed keys from its properties.
 */
package de.elririo.agent.settler;

import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;

/**
 * The plug-in of the board game. It registers the Settler ontology and gives the game's helpers
 * the plug-in's properties (building costs, longest road length, player settings).
 */
public class SettlerPlugin extends PluginAdapter {

	/** The name in the plug-in's descriptor. */
	public static final String PLUGIN_NAME = "Settler";

	/** Prefix of the keys the static getters read. */
	private static final String PREFIX = "de.elririo.agent.settler.";

	/**
	 * Registers the ontology classes at construction, so parsing works before init.
	 */
	public SettlerPlugin(PluginProperties props) {
		super(props);
		// Registering here rather than in an init step lets messages be parsed as soon as the
		// plug-in object exists.
		SettlerOntology.registerClasses();
	}

	/**
	 * Reads a boolean property of the Settler plug-in, prefixed with "de.elririo.agent.settler.".
	 */
	public static boolean getBoolProperty(String prop) {
		// The plug-in is looked up on every call, so it must already be registered with
		// PluginManager under "Settler". The given key is appended to PREFIX, for example
		// "costs.road.wood".
		return PluginManager.getInstance().getPluginByName(PLUGIN_NAME).getProperties()
				.getBoolProperty(PREFIX + prop);
	}

	/**
	 * Reads an integer property of the Settler plug-in, prefixed with "de.elririo.agent.settler.",
	 * e.g. "costs.road.wood" or "longestroad.minimallength".
	 */
	public static int getIntProperty(String prop) {
		return PluginManager.getInstance().getPluginByName(PLUGIN_NAME).getProperties()
				.getIntProperty(PREFIX + prop);
	}
}

package de.elririo.agent.platform.menu;

import de.elririo.agent.platform.Platform;

/**
 * This class implements the MAPA plug-in GUI menu.
 */
public class MapaPluginMenu extends PlatformCommandMenu {
	
	
	/**
	 * Constructor of the menu.
	 * @param platformObject
	 */
	public MapaPluginMenu(Platform platformObject) {
		// The menu id is this prefix with the platform name appended directly, with no separator.
		super(platformObject, "de.elririo.agent.platform.plugin.MapaPluginMenu");
		
		setTerminateCommandName("Terminate MAPA platform");
	}
}

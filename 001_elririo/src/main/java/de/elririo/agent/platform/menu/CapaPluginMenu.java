package de.elririo.agent.platform.menu;

import de.elririo.agent.platform.Platform;

/**
 * This class implements the CAPA plug-in GUI menu.
 */
public class CapaPluginMenu extends PlatformCommandMenu {
	
	
	/**
	 * Constructor of the menu.
	 * @param platformObject
	 */
	public CapaPluginMenu(Platform platformObject) {
		// The menu id is this prefix with the platform name appended directly, with no separator.
		super(platformObject, "de.elririo.agent.platform.plugin.CapaPluginMenu");
		
		setTerminateCommandName("Terminate CAPA platform");
	}
}

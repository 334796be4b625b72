/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.application;

import java.net.URL;

/**
 * Lets the simulator find the nets shipped at a plug-in's location. No net
 * files ship with this project, so it finds none.
 */
public class AddPluginNetsExtension extends SimulatorExtensionAdapter {

	private final URL pluginLocation;

	public AddPluginNetsExtension(URL pluginLocation) {
		this.pluginLocation = pluginLocation;
	}
}

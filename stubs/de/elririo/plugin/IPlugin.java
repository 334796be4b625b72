/* Stand-in for the host's plug-in API: only the members this project calls. */
package de.elririo.plugin;

/**
 * A plug-in of the host: created by the loader, initialised, told when the
 * start-up is complete and cleaned up on exit.
 */
public interface IPlugin {

	String getName();

	PluginProperties getProperties();

	void init();

	void startUpComplete();

	boolean cleanup();
}

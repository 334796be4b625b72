/* Stand-in for the host's plug-in API: only the members this project calls. */
package de.elririo.plugin;

/**
 * Raised when a plug-in can't be created.
 */
public class PluginException extends Exception {

	public PluginException(String message) {
		super(message);
	}
}

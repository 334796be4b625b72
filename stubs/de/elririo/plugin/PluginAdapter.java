/* Stand-in for the host's plug-in API: only the members this project calls. */
package de.elririo.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import de.elririo.plugin.load.SimplePluginLoader;

/**
 * A plug-in that does nothing of its own; subclasses override the life-cycle
 * methods they need.
 */
public class PluginAdapter implements IPlugin {

	protected PluginProperties _properties;

	public PluginAdapter(PluginProperties props) {
		_properties = props;
	}

	/**
	 * Reads the plug-in's descriptor at the given location.
	 */
	public PluginAdapter(URL location) throws PluginException {
		_properties = new PluginProperties(location);
		try (InputStream in = SimplePluginLoader.PluginConfigFinder
				.getConfigInputStream(location)) {
			_properties.load(in);
		} catch (IOException e) {
			throw new PluginException("No plug-in descriptor at " + location
					+ ": " + e);
		}
	}

	public String getName() {
		return _properties.getName();
	}

	public PluginProperties getProperties() {
		return _properties;
	}

	public void init() {
	}

	public void startUpComplete() {
	}

	public boolean cleanup() {
		return true;
	}

	public String toString() {
		return getName();
	}
}

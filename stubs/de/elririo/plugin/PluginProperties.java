/* Stand-in for the host's plug-in API: only the members this project calls. */
package de.elririo.plugin;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

/**
 * The properties of a plug-in, read from its descriptor <code>plugin.cfg</code>.
 * Keys the descriptor does not set are looked up in the user properties, which
 * start as the system properties (<code>-Dkey=value</code>).
 */
public class PluginProperties extends Properties {

	private static final Properties USER_PROPERTIES = new Properties();

	static {
		USER_PROPERTIES.putAll(System.getProperties());
	}

	private URL url;

	/**
	 * @param url
	 *            the location of the plug-in (the jar or folder holding it)
	 */
	public PluginProperties(URL url) {
		super(USER_PROPERTIES);
		this.url = url;
	}

	/**
	 * The properties the user set for the whole program.
	 */
	public static Properties getUserProperties() {
		return USER_PROPERTIES;
	}

	public URL getURL() {
		return url;
	}

	public String getName() {
		return getProperty("name");
	}

	public boolean getBoolProperty(String key) {
		return Boolean.parseBoolean(getProperty(key, "false").trim());
	}

	public int getIntProperty(String key) {
		String value = getProperty(key);
		return value == null ? -1 : Integer.parseInt(value.trim());
	}

	/** The services this plug-in provides (<code>provides</code>, comma separated). */
	public Collection<String> getProvisions() {
		return list("provides");
	}

	/** The services this plug-in requires (<code>requires</code>, comma separated). */
	public Collection<String> getRequirements() {
		return list("requires");
	}

	private Collection<String> list(String key) {
		Collection<String> result = new ArrayList<String>();
		for (String s : getProperty(key, "").split(",")) {
			if (!s.trim().isEmpty()) {
				result.add(s.trim());
			}
		}
		return result;
	}
}

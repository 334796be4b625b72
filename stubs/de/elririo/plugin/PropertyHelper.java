/* Stand-in for the host's plug-in API: only the members this project calls. */
package de.elririo.plugin;

import java.util.Properties;

/**
 * Reads typed values from properties.
 */
public class PropertyHelper {

	public static boolean getBoolProperty(Properties props, String key) {
		return Boolean.parseBoolean(props.getProperty(key, "false").trim());
	}
}

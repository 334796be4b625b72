/* Stand-in for the host's plug-in loader: only the members this project calls. */
package de.elririo.plugin.load;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads plug-ins from their descriptors.
 */
public class SimplePluginLoader {

	/**
	 * Finds the descriptor <code>plugin.cfg</code> of a plug-in.
	 */
	public static class PluginConfigFinder {

		/**
		 * @param location
		 *            the descriptor itself, or the jar or folder holding it
		 */
		public static InputStream getConfigInputStream(URL location)
				throws IOException {
			String s = location.toString();
			if (!s.endsWith("plugin.cfg")) {
				s = s.endsWith(".jar") ? "jar:" + s + "!/plugin.cfg"
						: (s.endsWith("/") ? s : s + "/") + "plugin.cfg";
			}
			return new URL(s).openStream();
		}
	}
}

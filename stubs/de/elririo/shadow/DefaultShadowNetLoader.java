/* Stands in for the host's simulator: finds shadow nets in the directories of the net path. */
package de.elririo.shadow;

import java.io.File;
import java.util.Properties;

/**
 * Looks for "name.sns" in the directories of the property
 * "de.elririo.netPath" (separated by the path separator).
 */
public class DefaultShadowNetLoader implements ShadowNetLoader {

	private final Properties fProperties;

	public DefaultShadowNetLoader(Properties properties) {
		fProperties = properties;
	}

	public File findNetFile(String netName) {
		String path = fProperties.getProperty("de.elririo.netPath");
		if (path != null) {
			for (String dir : path.split(File.pathSeparator)) {
				File f = new File(dir, netName + ".sns");
				if (f.isFile()) {
					return f;
				}
			}
		}
		return null;
	}
}

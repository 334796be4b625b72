/* Stands in for the host's simulator: finds the shadow (simulation) form of nets by name. */
package de.elririo.shadow;

import java.io.File;

/**
 * Finds the file of a shadow net.
 */
public interface ShadowNetLoader {

	/** The file of the named shadow net, or null. */
	File findNetFile(String netName);
}

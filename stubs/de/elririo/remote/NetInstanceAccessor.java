/* Stand-in for the host's remote access: only the members this project calls. */
package de.elririo.remote;

import de.elririo.net.NetInstance;

/**
 * Access to a net instance, e.g. to open its drawing.
 */
public interface NetInstanceAccessor {

	NetInstance getNetInstance();
}

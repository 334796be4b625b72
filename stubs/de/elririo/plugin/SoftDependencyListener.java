/* Stand-in for the host's plug-in API: only the members this project calls. */
package de.elririo.plugin;

/**
 * Told when a plug-in providing the service of a {@link SoftDependency} comes
 * and goes.
 */
public interface SoftDependencyListener {

	void serviceAvailable(IPlugin provider);

	void serviceRemoved(IPlugin provider);
}

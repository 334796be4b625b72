/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net;

/**
 * Thrown when no net of the asked name is known to the simulator.
 */
public class NetNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetNotFoundException(String netName) {
		super(netName);
	}
}

/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.application;

/**
 * Thrown when a net instance is asked for while no simulation is set up.
 */
public class NoSimulationException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoSimulationException(String message) {
		super(message);
	}
}

/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.application;

/**
 * A simulator extension that does nothing; subclasses override what they need.
 */
public class SimulatorExtensionAdapter implements SimulatorExtension {

	public void simulationSetup(SimulationEnvironment environment) {
	}

	public void simulationTerminating() {
	}

	public void simulationTerminated() {
	}
}

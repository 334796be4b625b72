/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.application;

/**
 * Told when a simulation is set up and when it ends.
 */
public interface SimulatorExtension {

	void simulationSetup(SimulationEnvironment environment);

	void simulationTerminating();

	void simulationTerminated();
}

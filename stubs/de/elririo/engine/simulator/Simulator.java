/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.engine.simulator;

/**
 * The simulator of a simulation run; it counts its runs as steps.
 */
public class Simulator {

	private long step;

	/** Lets the simulation run (again); each call begins a new step. */
	public synchronized void startRun() {
		step++;
	}

	public synchronized long currentStepIdentifier() {
		return step;
	}
}

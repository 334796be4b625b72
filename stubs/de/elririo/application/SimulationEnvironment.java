/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.application;

import java.util.Properties;

import de.elririo.engine.simulator.Simulator;

/**
 * A set-up simulation: its simulator and the properties it was set up with.
 */
public class SimulationEnvironment {

	private final Simulator simulator;

	private final Properties properties;

	public SimulationEnvironment(Simulator simulator, Properties properties) {
		this.simulator = simulator;
		this.properties = properties;
	}

	public Simulator getSimulator() {
		return simulator;
	}

	public Properties getProperties() {
		return properties;
	}
}

/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.application;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import de.elririo.engine.simulator.Simulator;
import de.elririo.net.Net;
import de.elririo.net.NetInstance;
import de.elririo.net.NetInstanceImpl;
import de.elririo.net.NetInstanceList;
import de.elririo.net.NetNotFoundException;
import de.elririo.plugin.PluginProperties;
import de.elririo.remote.NetInstanceAccessor;
import de.elririo.remote.NetInstanceAccessorImpl;
import de.elririo.unify.Impossible;

/**
 * The simulator: sets up and ends simulations, tells its extensions, and makes
 * net instances of the nets it knows.
 */
public class SimulatorPlugin {

	private static final SimulatorPlugin CURRENT = new SimulatorPlugin();

	private final List<SimulatorExtension> extensions = new CopyOnWriteArrayList<SimulatorExtension>();

	private final List<AddPluginNetsExtension> finders = new CopyOnWriteArrayList<AddPluginNetsExtension>();

	private SimulationEnvironment environment;

	private SimulatorPlugin() {
	}

	public static SimulatorPlugin getCurrent() {
		return CURRENT;
	}

	public synchronized SimulationEnvironment getCurrentEnvironment() {
		return environment;
	}

	public synchronized boolean isSimulationActive() {
		return environment != null;
	}

	/**
	 * Nets are looked up by name among the known nets (see Net), so the
	 * default loader needs no setting up.
	 */
	public void setDefaultNetLoader() {
	}

	/**
	 * Sets up a new simulation (ending a running one) and tells the
	 * extensions.
	 * 
	 * @param props
	 *            the simulation's properties; null for the user properties
	 */
	public void setupSimulation(Properties props) {
		if (isSimulationActive()) {
			terminateSimulation();
		}
		Properties p = new Properties();
		p.putAll(props == null ? PluginProperties.getUserProperties() : props);
		SimulationEnvironment env = new SimulationEnvironment(new Simulator(), p);
		synchronized (this) {
			environment = env;
		}
		for (SimulatorExtension extension : extensions) {
			extension.simulationSetup(env);
		}
	}

	/** Ends the running simulation, telling the extensions, and drops its net instances. */
	public void terminateSimulation() {
		if (!isSimulationActive()) {
			return;
		}
		for (SimulatorExtension extension : extensions) {
			extension.simulationTerminating();
		}
		synchronized (this) {
			environment = null;
		}
		for (SimulatorExtension extension : extensions) {
			extension.simulationTerminated();
		}
		NetInstanceList.clear();
	}

	public NetInstance createNetInstance(String netName) throws NoSimulationException, NetNotFoundException {
		if (!isSimulationActive()) {
			throw new NoSimulationException("No simulation to create an instance of " + netName + " in.");
		}
		NetInstanceImpl instance = new NetInstanceImpl();
		try {
			instance.initNet(Net.forName(netName), true);
		} catch (Impossible e) {
			throw new IllegalStateException(e);
		}
		return instance;
	}

	public NetInstanceAccessor wrapInstance(final NetInstance instance) {
		try {
			return new NetInstanceAccessorImpl(instance);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addExtension(SimulatorExtension extension) {
		extensions.add(extension);
	}

	public void removeExtension(SimulatorExtension extension) {
		extensions.remove(extension);
	}

	/**
	 * This stub only keeps finders in a list and never asks them for nets, so registering one
	 * makes no net at a plug-in's location findable, which is the job the AddPluginNetsExtension
	 * comment gives the real finder.
	 */
	public void registerDefaultPathlessFinder(AddPluginNetsExtension finder) {
		finders.add(finder);
	}

	public void removeDefaultPathlessFinder(AddPluginNetsExtension finder) {
		finders.remove(finder);
	}
}

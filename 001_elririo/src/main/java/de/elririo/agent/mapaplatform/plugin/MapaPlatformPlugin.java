/*
 * Manages MAPA platforms inside a running simulation. It starts platform agents and their agents
 * on the simulation thread pool, keeps a table from each Platform to its MapaPlatformAgent, and
 * terminates single platforms or whole multi-agent systems on request. Listeners added through the
 * plugin are remembered and handed to every existing and later platform. init registers a
 * simulator extension, command-line commands and the GUI soft dependency; startUpComplete adds the
 * drawing dependency; cleanup removes all of them. When the simulation ends, the extension
 * terminates all platforms and empties the table.
 */
package de.elririo.agent.mapaplatform.plugin;

import de.elririo.agent.mapaplatform.MapaPlatformAgent;
import de.elririo.agent.mapaplatform.MapaPlatformHelper;
import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.command.LaunchAgentCLCommand;
import de.elririo.agent.platform.command.StartPlatformAgentCLCommand;
import de.elririo.agent.platform.command.TerminatePlatformAgentCLCommand;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.menu.MapaPluginDrawDependency;
import de.elririo.agent.platform.menu.PlatformCommandMenu;
import de.elririo.agent.repr.capamgmt.CapaManagementOntology;
import de.elririo.application.AddPluginNetsExtension;
import de.elririo.application.SimulatorPlugin;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.gui.ModeReplacement;
import de.elririo.net.NetInstance;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.plugin.SoftDependency;

import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The MAPA platform plugin.
 */
public class MapaPlatformPlugin extends PluginAdapter implements
		PlatformService {

	/** Logger */
	public static Logger logger = Logger.getLogger(MapaPlatformPlugin.class);

	/**
	 * Static, so cleanup is serialised across all instances of the plugin, not only within one.
	 */
	private static Object singletonLock = new Object();

    /** A reference to the Renew SimulatorPlugin instance */
    private SimulatorPlugin simPlugin;

    /** Reference on the GUIDependency   */
	private SoftDependency guiDependency;

	/** Reference on the Draw dependency providing the platform menus.  */
	private SoftDependency drawDependency;

	/** The PlatformAgentListeners passed to every new Platform. */
	private List<IPlatformAgentListener> platformAgentListener;

	/** The platform net extension registered with Renew plugin */
	private MapaSimulatorExtension simulatorExtension = null;

	/**
	 * A registry of platform agents started by this MAPA implementation. Maps
	 * Platform objects to MapaPlatformAgent references.
	 * 
	 */
	private Hashtable<Platform, MapaPlatformAgent> platforms;

	/**
	 * Creates a new MapaPlatformPlugin with the given properties.
	 * 
	 * @param props
	 *            Properties of the {@link PluginAdapter}.
	 */
	public MapaPlatformPlugin(PluginProperties props) {
		super(props);
		// Both collections are created here, before init, so listener calls and lookups work even
		// before any platform has started.
		this.platformAgentListener = new ArrayList<IPlatformAgentListener>();
		this.platforms = new Hashtable<Platform, MapaPlatformAgent>();

		// Register the necessary classes.
		registerClasses();
	}

	/**
	 * Starts the MAPA platform agent named by the property
	 * de.elririo.agent.platform.name, as StartPlatformAgentCLCommand sets it.<br>
	 * 
	 * Without that property, this throws a NullPointerException.
	 * @return The platform name.
	 */
	public synchronized String startPlatformAgent() {

		// Passes no MultiAgentSystem, net or plugin name, so the new platform goes through
		// addPlatformOnMas with a null name.
		return startPlatformAgent(null, getProperties().getProperty("de.elririo.agent.platform.name"), null, null);
	}

	/**
	 * Starts the MAPA platform agent.<br>
	 * 
	 * A Renew simulation is started if none is active. The new platform is
	 * added to the given MultiAgentSystem or registered as a new one.
	 * 
	 * @param masName 			Optional MultiAgentSystem name - If given but unknown, a new MultiAgentSystem is created.
	 * @param platformName      The platform name
	 * @param startWithNet      Optional net to start with
	 * @param pluginName        The name of the plugin in which the agent shall start (optional)
	 * 
	 * @return the platform name.
	 * @throws NullPointerException if <code>platformName</code> is null.
	 */
	@Override
	public synchronized String startPlatformAgent(String masName,
			final String platformName, String startWithNet, String pluginName)
			throws NullPointerException {

		// Checked on the caller's thread, so a missing name fails at once instead of inside the
		// pool task.
		if (platformName == null) {
			throw new NullPointerException(
					"Could not start MultiAgentSystem. Name required.");
		}

		// The work runs later on the simulation thread pool. The method returns the name
		// immediately, so the platform may not yet be in the table or in getAllPlatformObjects
		// when the caller continues.
		SimulationThreadPool.getCurrent().execute(new Runnable() {

			@Override
			public void run() {
				// We start a Renew simulation if none is running.
				synchronized (simPlugin) {
					// Locking on simPlugin keeps two concurrent starts from both setting up a
					// simulation.
					if (simPlugin.isSimulationActive())
						logger
								.debug("MapaPlatformPlugin: Using existing simulation to start platform.");
					else {
						logger
								.debug("MapaPlatformPlugin: Starting simulation with platform.");
						startSimulation();
					}

					// Start the recent simulation run.
					simPlugin.getCurrentEnvironment().getSimulator().startRun();
				}

				MapaPlatformAgent startPlatform = null;

				startPlatform = new MapaPlatformAgent("mapa");

				Platform pf = new MapaPlatformImpl(_properties, startPlatform,
						platformName, startWithNet, pluginName);

				// A null name or a known MultiAgentSystem attaches the platform to it. An unknown
				// name creates a new MultiAgentSystem, which is registered under platformName
				// rather than masName.
				if (masName == null
						|| MapaPlatformHelper.getMultiAgentSystem(masName) != null) {
					MapaPlatformHelper.addPlatformOnMas(masName, pf);
				} else {
					MapaPlatformHelper.addMas(platformName, pf);
				}

				// Pass all registered platform agent listeners to the new Platform.
				Iterator<IPlatformAgentListener> iter = MapaPlatformPlugin.this.platformAgentListener
						.iterator();
				// Only listeners registered up to this point are copied. A listener added later
				// reaches this platform through addPlatformAgentListener's loop, but only once the
				// platform is in the table.
				while (iter.hasNext()) {
					pf.addPlatformAgentListener(iter.next());
				}

				try {
					// A failed startup is only logged. The platform is still registered below, so
					// it can be looked up and terminated.
					startPlatform.startup(pf);
				} catch (Exception e) {
					logger.error("MapaPlatformPlugin.startPlatformAgent", e);
				}

				// Register the new Platform.
				MapaPlatformPlugin.this.platforms.put(pf, startPlatform);
			}
		});

		return platformName;
	}

	/**
	 * Returns a Set with all registered Platform objects.
	 * 
	 * @return the list of all running Platform objects.
	 * @see Platform
	 * @see PlatformService
	 */
	public Set<Platform> getAllPlatformObjects() {
		// The table is cloned first, so the returned key set is a snapshot that later starts and
		// terminations do not change.
		return ((Hashtable<Platform, MapaPlatformAgent>) platforms.clone())
				.keySet();
	}

	/**
	 * This method sets up the current Renew simulation.
	 */
	private void startSimulation() {
		simPlugin.setDefaultNetLoader();
		simPlugin.setupSimulation(null);
	}

	/**
	 * Starts an agent on the platform with the given name.
	 *
     * @param pfName name of the platform to run the agent on
     * @param agentName Name of the agent
     * @param kbNetName Name of the knowledgebase
     * @param kbFile file of the knowledgebase
     * 
     * @see PlatformService#startAgent(String, String, String, String)
	 */
	public synchronized void startAgent(String pfName, String agentName,
			String kbNetName, String kbFile) {
		// The key enumeration is taken now, under the plugin's lock, but walked later on the pool
		// thread.
		final Enumeration<Platform> en = platforms.keys();
		SimulationThreadPool.getCurrent().execute(new Runnable() {
			@Override
			public void run() {
				while (en.hasMoreElements()) {
					Platform pf = en.nextElement();

					// start agent on specified platform
					if (pf.getName().equals(pfName)) {
						// Every platform whose name equals pfName gets the agent. If none matches,
						// nothing happens and nothing is reported.
						MapaPlatformAgent startPlatform = platforms.get(pf);
						startPlatform.startAgent(agentName, kbNetName, kbFile);
					}
				}
			}
		});
	}

	/**
	 * Starts an agent on the platform with the given name.
	 *
	 * @param pfName name of the platform to run the agent on
	 * @param agentName Name of the agent
	 * @param kbNetName Name of the knowledgebase
	 * @param kbSource source of the knowledgebase
	 * 
	 *  @see PlatformService#startAgent(String, String, String, Reader)
	 */
	public synchronized void startAgent(String pfName, String agentName,
			String kbNetName, Reader kbSource) {
		// Works like the file-based variant above, but reads the knowledge base from kbSource. The
		// reader is used on the pool thread after this method has returned.
		final Enumeration<Platform> en = platforms.keys();
		SimulationThreadPool.getCurrent().execute(new Runnable() {
			@Override
			public void run() {
				while (en.hasMoreElements()) {
					Platform pf = en.nextElement();

					// start agent on specified platform
					if (pf.getName().equals(pfName)) {
						MapaPlatformAgent startPlatform = platforms.get(pf);
						startPlatform.startAgent(agentName, kbNetName, kbSource);
					}
				}
			}
		});
	}

	/**
	 * This method terminates the platform agent running under
	 * a MAPA simulation environment.<br>
	 * If the named platform is a MultiAgentSystem, the MultiAgentSystem and
	 * its platforms are terminated.
	 * 
	 * @param pfName
	 *            Name of the Platform object to terminate.
	 * 
	 * @see Platform
	 * @see MapaPlatformAgent
	 */

	@SuppressWarnings("deprecation")
	public synchronized void terminatePlatformAgent(String pfName) {
		try {

			simPlugin.getCurrentEnvironment().getSimulator().startRun();

			boolean terminateMas = false;
			Enumeration<Platform> masen = platforms.keys();
			Platform pf = null;

			// This first pass looks only for a MultiAgentSystem with this name. On a hit, pf keeps
			// pointing at it for the else branch.
			while (masen.hasMoreElements()) {
				pf = masen.nextElement();
				if (pf.getName() != null) {
					if (pf.getName().equals(pfName) && pf.isMAS()) {
						terminateMas = true;
						break;
					}
				}
			}

			// No MultiAgentSystem matched, so the first plain platform with an equal name is
			// terminated and removed. Other platforms with the same name stay.
			if (!terminateMas) {
				Enumeration<Platform> en = platforms.keys();
				while (!terminateMas && en.hasMoreElements()) {
					pf = en.nextElement();
					if (pf.getName() != null) {
						if (pf.getName().equals(pfName)) {
							((MapaPlatformImpl) pf).terminatePlatform();
							platforms.remove(pf);
							break;
						}
					}
				}

				// Once the last platform is gone, the user is asked whether to end the simulation.
				// No dialog is shown while the plugin manager is stopping.
				if (platforms.isEmpty()) {
					if (PluginManager.getInstance().isStopping() == true)
						return;

					if (ModeReplacement.getInstance().getSimulation()
							.isSimulationActive()) {
						// OK_OPTION is passed as the option type. It has the same value as
						// YES_NO_OPTION, so the dialog shows Yes and No, and Yes returns the same
						// value as OK_OPTION, which ends the simulation; any other answer leaves
						// it running.
						int answer = JOptionPane
								.showConfirmDialog(
										null,
										"MAPA Plugin: The simulation engine is still active.\n Do you want to terminate it now?",
										"MAPA Plugin terminated",
										JOptionPane.OK_OPTION);
						switch (answer) {
						case JOptionPane.OK_OPTION:
							ModeReplacement.getInstance().getSimulation()
									.simulationTerminate();
							break;

						}
					}
				}
			} else {
				// The MultiAgentSystem's agent is told first. terminatePlatformMAS then stops its
				// platforms and waits for the MultiAgentSystem to disappear.
				MapaPlatformAgent startPlatform = platforms.get(pf);
				startPlatform.terminateMAS();
				terminatePlatformMAS(pf);
			}
		} catch (Exception e) {
			// Only the exception's string is logged, without the stack trace.
			logger.error(getClass().getName() + " : " + e);
		}

	}

	/**
	 * This method terminates the MultiAgentSystem and the platforms running on it.
	 * 
	 * @param mas
	 *            MultiAgentSystem platform to terminate.
	 * 
	 * @see Platform
	 * @see MapaPlatformAgent
	 */

	private synchronized void terminatePlatformMAS(Platform mas) {

		try {
			// The agent is fetched before the MultiAgentSystem is removed from the table, so the
			// final step below can still reach it.
			MapaPlatformAgent mapaPlatformAgent = platforms.get(mas);

			platforms.remove(mas);
			ArrayList<Platform> platformsOnMas = MapaPlatformHelper
					.getPlatformsOnMAS(mas.getName());
			Platform pf = null;
			// 1. Beende Platform auf dem MAS
			Enumeration<Platform> en = platforms.keys();

			// Only platforms that are both on the MultiAgentSystem and still in the table are
			// terminated. A null list from the helper skips this step.
			while (platformsOnMas != null && en.hasMoreElements()) {
				pf = en.nextElement();
				if (platformsOnMas.contains(pf)) {
					MapaPlatformAgent startPlatform = platforms.get(pf);
					startPlatform.terminate();
					platforms.remove(pf);
				}
			}

			// 2. Beende MAS
			while (mapaPlatformAgent != null
					&& MapaPlatformHelper.isMas(mas.getName())) {
				// Polls every 500 ms until the helper no longer knows the MultiAgentSystem. The
				// calling thread blocks here while holding the plugin's lock, so other
				// synchronized methods wait, and the loop never ends if the MultiAgentSystem stays
				// registered.
				Thread.sleep(500);
			}
			if (mapaPlatformAgent != null) {
				mapaPlatformAgent.finishTerminationOfMas();
			}

			// The same dialog rule as in terminatePlatformAgent, but it is shown after every
			// MultiAgentSystem termination, not only when the table is empty.
			if (PluginManager.getInstance().isStopping() == true)
				return;

			if (ModeReplacement.getInstance().getSimulation()
					.isSimulationActive()) {
				int answer = JOptionPane
						.showConfirmDialog(
								null,
								"MAPA Plugin: The simulation engine is still active.\n Do you want to terminate it now?",
								"MAPA Plugin terminated",
								JOptionPane.OK_OPTION);
				switch (answer) {
				case JOptionPane.OK_OPTION:
					ModeReplacement.getInstance().getSimulation()
							.simulationTerminate();
					break;

				}
			}

		} catch (Exception e) {
			logger.error(getClass().getName(), e);
		}
	}

	/**
	 * Adds a PlatformAgentListener to all existing and to new generated Platforms.
	 * 
	 * @param l
	 *            PlatformAgentListener
	 * @see IPlatformAgentListener
	 */

	public synchronized void addPlatformAgentListener(IPlatformAgentListener l) {
		logger.debug("MapaPlugin: Adding listener " + l);

		// The listener is stored so that platforms started later get it too, and it is added to
		// every platform already in the table.
		this.platformAgentListener.add(l);
		Enumeration<Platform> e = platforms.keys();

		// Notify all existing Platforms.
		while (e.hasMoreElements()) {
			Platform pf = e.nextElement();

			pf.addPlatformAgentListener(l);
		}
	}

	/**
	 * Adds a PlatformAgentListener to the Platform.
	 * 
	 * @param l
	 *            PlatformAgentListener
	 * @param pfName
	 *            String
	 * @see IPlatformAgentListener
	 */

	public void addPlatformAgentListener(IPlatformAgentListener l, String pfName) {
		// Unlike the one-argument form, this method is not synchronized and does not store the
		// listener, so platforms started later under the same name do not receive it.
		Enumeration<Platform> e = platforms.keys();

		while (e.hasMoreElements()) {
			Platform pf = e.nextElement();
			if (pf.getName().equals(pfName)) {
				logger.debug("MapaPlatformPlugin: Adding listener " + l + " to platform " + pfName);
				pf.addPlatformAgentListener(l);
			}
		}
	}

	/**
	 * Removes a PlatformAgentListener.
	 * 
	 * @param l
	 *            PlatformAgentListener
	 * @see IPlatformAgentListener
	 */

	public synchronized void removePlatformAgentListener(
			IPlatformAgentListener l) {
		logger.debug("MapaPlatformPlugin: Removing listener " + l);
		// The listener is removed both from the stored list and from every current platform,
		// mirroring the one-argument add.
		this.platformAgentListener.remove(l);

		Enumeration<Platform> e = platforms.keys();
		while (e.hasMoreElements()) {
			e.nextElement().removePlatformAgentListener(l);
		}
	}

	/**
	 * Removes a PlatformAgentListener from a Platform.
	 * 
	 * @param l
	 *            PlatformAgentListener
	 * @param pfName
	 *            String
	 * @see IPlatformAgentListener
	 */

	public void removePlatformAgentListener(IPlatformAgentListener l,
			String pfName) {
		logger.debug("MapaPlatformPlugin: Removing listener " + l + " from platform " + pfName);
		// Removes the listener only from platforms present now. A listener added with the
		// one-argument form is still handed to new platforms.
		Enumeration<Platform> e = platforms.keys();

		while (e.hasMoreElements()) {
			Platform pf = e.nextElement();
			if (pf.getName().equals(pfName)) {
				pf.removePlatformAgentListener(l);

			}
		}
	}

	/**
	 * Initialization.
	 * 
	 * @see PluginAdapter#init()
	 */

	@Override
	public void init() {
		// Store reference to the SimulatorPlugin of Renew.
		simPlugin = SimulatorPlugin.getCurrent();
		// Checked only when assertions are enabled; otherwise a missing plugin fails on the next
		// line.
		assert simPlugin != null : "No Renew simulator plugin!?";

		// Register the simulator extension providing the plugin nets.
		if (simulatorExtension == null)
			simulatorExtension = new MapaSimulatorExtension(_properties.getURL());
		// The extension is created only when absent. cleanup sets it back to null, so a later init
		// builds a new one.
		simPlugin.addExtension(simulatorExtension);
		simPlugin.registerDefaultPathlessFinder(simulatorExtension);

		// Add the command line commands.
		StartPlatformAgentCLCommand spc = new StartPlatformAgentCLCommand();
		// These three command names must match the ones cleanup removes.
		PluginManager.getInstance().addCLCommand("startMapaPlatform", spc);
		
		TerminatePlatformAgentCLCommand tpc = new TerminatePlatformAgentCLCommand();
		PluginManager.getInstance().addCLCommand("terminateMapaPlatform", tpc);
		
		LaunchAgentCLCommand cl = new LaunchAgentCLCommand();
		PluginManager.getInstance().addCLCommand("launchMapaAgent", cl);

		// Register Gui dependency, Figure creator
		guiDependency = new SoftDependency(this, "de.elririo.gui",
				"de.elririo.agent.mapaplatform.plugin.MapaPluginGuiDependency");

	}

	/**
	 * The drawing dependency is created only after all plugins have started, so getPlatformMenu
	 * cannot be used before this runs.
	 */
	@Override
	public void startUpComplete() {
		// Register the plugin drawing dependency.
		drawDependency = new SoftDependency(this, "ch.ifa.draw",
				"de.elririo.agent.platform.menu.MapaPluginDrawDependency");
	}

	/**
	 * Cleans up the registered dependencies.
	 * 
	 * @see PluginAdapter#cleanup()
	 */
	@Override
	public boolean cleanup() {
		// Each dependency and the extension is discarded and then set to null, so a second cleanup
		// skips them. cleanup always reports success.
		synchronized (singletonLock) {
			if (drawDependency != null) {
				drawDependency.discard();
				drawDependency = null;
			}
			if (guiDependency != null) {
				guiDependency.discard();
				guiDependency = null;
			}

			if (simulatorExtension != null) {
				simPlugin.removeDefaultPathlessFinder(simulatorExtension);
				simPlugin.removeExtension(simulatorExtension);
				simulatorExtension = null;
			}

			// Remove the command line commands.
			PluginManager.getInstance().removeCLCommand("startMapaPlatform");
			PluginManager.getInstance().removeCLCommand("terminateMapaPlatform");
			PluginManager.getInstance().removeCLCommand("launchMapaAgent");
		}
		return true;
	}

	/**
	 * Returns the starting NetInstance (PlatformNet).
	 * 
	 * @param pfName
	 *            name of the running platform
	 * @return NetInstance of the executing platform.
	 */
	public NetInstance getPlatformNet(String pfName) {
		// Matches names exactly and returns the MapaPlatformAgent stored for the platform as its
		// NetInstance.
		Enumeration<Platform> en = platforms.keys();

		while (en.hasMoreElements()) {
			Platform pf = en.nextElement();
			if (pf.getName().equals(pfName)) {
				return platforms.get(pf);
			}
		}
		return null;
	}

	/**
	 * Returns the running Platform Object whose name starts with the given name.
	 * 
	 * @param pfName
	 *            name of the running platform
	 * @return the PlatformObject.
	 */

	public Platform getPlatformObject(String pfName) {
		Enumeration<Platform> en = platforms.keys();

		while (en.hasMoreElements()) {
			Platform pf = en.nextElement();
			// Uses a prefix match in table order, which a Hashtable does not define. With
			// platforms "pf1" and "pf2", asking for "pf" may return either one.
			if (pf.getName().startsWith(pfName)) {
				return pf;
			}
		}
		return null;
	}

	/**
	 * Extends the AddPluginNetsExtension for the MAPA plugin.
	 * 
	 * @see AddPluginNetsExtension
	 */

	private class MapaSimulatorExtension extends AddPluginNetsExtension {

		public MapaSimulatorExtension(URL resPath) {
			super(resPath);
		}

		/**
		 * This method is called by the environment when the simulation run
		 * terminates.
		 * 
		 * @see SimulatorExtension#simulationTerminating()
		 */
		@Override
		public void simulationTerminating() {

			simPlugin.getCurrentEnvironment().getSimulator().startRun();

			Enumeration<Platform> e = platforms.keys();

			// terminate mas and platform
			while (e.hasMoreElements()) {
				// startPlatformAgent puts every key in as a MapaPlatformImpl, so this cast holds
				// for all entries.
				MapaPlatformImpl mpf = (MapaPlatformImpl) e.nextElement();
				mpf.terminatePlatform();
			}
			// A new table replaces the old one instead of clearing it, so enumerations already
			// handed to pool tasks keep walking the old table.
			platforms = new Hashtable<Platform, MapaPlatformAgent>();

			MapaPlatformHelper.cleanUp();
		}
	}

	/**
	 * Registers the classes of the CapaManagementOntology.
	 */
	private static void registerClasses() {
	
		// Runs from the constructor, so the ontology classes are registered before init.
		CapaManagementOntology
				.registerClasses();

	}

	// For GUI purpose

	/**
	 * @return a Hashtable with all registered PlatformCommandMenu objects.
	 * 
	 */
	public Hashtable<String, PlatformCommandMenu> getPlatformMenu() {
		// Returns null while the drawing plugin's listener is not available.
		Object o = drawDependency.getListener();
		if (o != null)
			return ((MapaPluginDrawDependency) o).getPlatformMenus();
		return null;
	}
}

/*
 * Brings up the board game's screens in a test: it registers the ontology, loads three plug-in
 * descriptors, makes sure a simulation is running, and creates the nets mapa and
 * DCJavaNetInteraction2 with the places the agents' side uses. startProgram must run before
 * startPlatform or AgentSide, because both of those need the simulation and the nets. AgentSide
 * keeps the screen's requests as tokens in the place newPlan, and plans, awaitPlan and count read
 * them from there. The Swing helpers run their lookups on the event thread through onEdt and poll
 * with await until a condition holds or the test fails.
 */
package de.elririo.agent.settler.roles;

import static org.junit.Assert.assertTrue;

import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.mapaplatform.NetAgent;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
import de.elririo.agent.remoteDC2.plugin.RemoteDCPlugin2;
import de.elririo.agent.remoteDC2.server.DCJavaNetInteraction2;
import de.elririo.agent.remoteDC2.server.DCModelManager;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.viewer.PlatformFixture;
import de.elririo.application.SimulatorPlugin;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.net.Net;
import de.elririo.net.NetNotFoundException;
import de.elririo.net.Place;
import de.elririo.unify.Tuple;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Job input for the board game's screens. It loads the plug-ins as the loader does, starts the
 * simulation and a platform, and plays the part of the nets, which are not in the repository: the
 * platform net registers an agent, and the agent's net creates its decision component's model
 * manager. It also finds and presses the screens' components as a user does.
 */
public class ScreensFixture {

	/** Loads the plug-ins the screens need and starts the simulation. */
	public static void startProgram() throws Exception {
		SettlerOntology.registerClasses();
		PlatformFixture.load("/de/elririo/agent/remoteDC2/plugin.cfg", "de.elririo.agent.remoteDC2");
		PlatformFixture.load("/de/elririo/agent/mapaplatform/plugin.cfg", "de.elririo.agent.platform.MAPA");
		PlatformFixture.load("/de/elririo/agent/settler/plugin.cfg", "de.elririo.agent.settler");
		SimulatorPlugin sim = SimulatorPlugin.getCurrent();
		// Terminating the active simulation makes the check below start a new one, and the
		// re-initialised plug-in comes up with that new simulation.
		if (RemoteDCPlugin2.getCurrent().getDCExtension() == null) {
			// an earlier test cleaned the plug-in up: it comes up again with the next simulation
			RemoteDCPlugin2.getCurrent().init();
			if (sim.isSimulationActive()) {
				sim.terminateSimulation();
			}
		}
		// When a simulation is already active it is reused, so several test classes in one run
		// share it.
		if (!sim.isSimulationActive()) {
			sim.setupSimulation(null);
		}
		// Each net is created only once. A net that already exists under the name is kept as it
		// is, with whatever places it has.
		net("mapa", "startup", "start_agent", "terminate", "transportMessage", "result");
		net("DCJavaNetInteraction2", "newPlan", "addKnownChannel");
	}

	private static void net(String name, String... places) {
		try {
			// NetNotFoundException is the only sign that the net is missing. When the lookup
			// succeeds the method returns at once, so the places are never added twice.
			Net.forName(name);
			return;
		} catch (NetNotFoundException e) {
			// not yet
		}
		Net net = new Net(name);
		for (String place : places) {
			new Place(net, place);
		}
	}

	/** Waits until the simulation thread has done what was handed to it. */
	public static void flush() {
		// The task does nothing. Waiting until it has run is what makes this a wait for the work
		// queued before it.
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Starts a MAPA platform as the prompt's startMapaPlatform does. */
	public static MapaPlatformImpl startPlatform(String name) {
		PlatformService mapa = PlatformServiceFinder.getPlatformService("MAPA");
		// A platform is started only when none exists under the name, so calling this again
		// returns the running one.
		if (mapa.getPlatformObject(name) == null) {
			mapa.startPlatformAgent(null, name, null, null);
			flush();
			// The second flush waits for work that the tasks drained by the first flush may have
			// queued in turn.
			flush();
		}
		return (MapaPlatformImpl) mapa.getPlatformObject(name);
	}

	/** Does what the platform net does when an agent runs: registers it. */
	public static NetAgent launchAgent(MapaPlatformImpl platform, String name) {
		// The agent is built and registered with only its name; its other constructor and
		// identifier values are null.
		NetAgent agent = new NetAgent(name, null);
		platform.addAgent(agent, new AgentIdentifier(name, null, null));
		return agent;
	}

	/**
	 * The agent's side of the remote decision component, as the agent's net makes it: a model
	 * manager under the agent's name (its own password) over the net's interaction instance, whose
	 * requests arrive in the place newPlan. Its knowledge base answers the reads.
	 */
	public static class AgentSide extends DCJavaNetInteraction2 {
		/**
		 * Whatever a test stores here is what readKB and existsKB report. As a ConcurrentHashMap
		 * it accepts neither null keys nor null values.
		 */
		public final Map<String, Serializable> kb = new ConcurrentHashMap<String, Serializable>();

		public final DCModelManager manager;

		public AgentSide(String agentName) throws Exception {
			manager = new DCModelManager(agentName, agentName);
			// The manager sends its requests through this instance, so they land in this object's
			// net, where plans reads them.
			manager.setNetInterface(this);
		}

		@Override
		public Serializable readKB(String key) {
			return kb.get(key);
		}

		@Override
		public boolean existsKB(String key) {
			return kb.containsKey(key);
		}

		/** The requests that arrived, each (plan name[, content]). */
		public List<Tuple> plans() {
			// The flush comes first, so that requests still queued on the simulation thread are in
			// the place before it is read.
			flush();
			List<Tuple> plans = new ArrayList<Tuple>();
			// Only places named newPlan are read. getDistinctTokens gives each equal token once,
			// so equal requests are reported once and count sees them once. A token that is not a
			// Tuple throws ClassCastException.
			for (Place p : getNet().places()) {
				if (p.getName().equals("newPlan")) {
					for (Object token : getInstance(p).getDistinctTokens()) {
						plans.add((Tuple) token);
					}
				}
			}
			return plans;
		}

		/** Forgets the requests that arrived. */
		public void clearPlans() {
			// This clears every place of the net, not only newPlan. The inner loop removes copies
			// of a token until removeToken returns false.
			for (Place p : getNet().places()) {
				for (Object token : getInstance(p).getDistinctTokens()) {
					while (getInstance(p).removeToken(token)) {
					}
				}
			}
		}

		/** Waits for a request of the plan and returns its content (null for none). */
		public Object awaitPlan(String name) throws Exception {
			AtomicReference<Object> content = new AtomicReference<Object>();
			// The condition records the content as a side effect, and it is read only after await
			// returns. If no such plan arrives, await fails the test, so a null result means a
			// plan without content or with null content.
			await(() -> {
				for (Tuple t : plans()) {
					if (name.equals(t.getComponent(0))) {
						content.set(t.getArity() > 1 ? t.getComponent(1) : null);
						return true;
					}
				}
				return false;
			});
			return content.get();
		}

		/** The count of requests of the plan. */
		public int count(String name) {
			// Counts distinct tokens, so two equal requests count as one.
			int n = 0;
			for (Tuple t : plans()) {
				if (name.equals(t.getComponent(0))) {
					n++;
				}
			}
			return n;
		}

		/** Hands the data to the screen on the channel, as the agent does. */
		public Serializable exchange(IRoleExchangeChannelSpecification channel, Serializable data)
				throws Exception {
			Serializable result = manager.exchange(channel, data);
			// Running an empty task through invokeAndWait waits until the events queued before it
			// have run. Screen updates caused by the exchange are therefore done before the result
			// is returned.
			onEdt(() -> null);
			return result;
		}
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times, 20 ms apart, which is about ten seconds. The condition is then
		// checked once more for the assertion, so it must give the same answer when called again.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/**
	 * Must not be called on the event thread itself, because SwingUtilities.invokeAndWait throws
	 * an Error there. Any Exception from the callable, runtime ones too, is caught on the event
	 * thread and rethrown here in the caller.
	 */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/** Waits for the showing window of this title. */
	public static Window window(String title) throws Exception {
		AtomicReference<Window> found = new AtomicReference<Window>();
		await(() -> onEdt(() -> {
			for (Window w : Window.getWindows()) {
				// Only JFrame and JDialog have a title here. Any other window gets null and never
				// matches.
				String t = w instanceof JFrame ? ((JFrame) w).getTitle()
						: w instanceof JDialog ? ((JDialog) w).getTitle() : null;
				if (w.isShowing() && title.equals(t)) {
					found.set(w);
					return true;
				}
			}
			return false;
		}));
		return found.get();
	}

	/** The first component of the type under the container that the test accepts. */
	public static <T> T find(Container root, Class<T> type, Predicate<T> test) throws Exception {
		// The search runs on the event thread. Finding nothing fails the test, so callers never
		// receive null.
		T t = onEdt(() -> search(root, type, test));
		assertTrue("no such " + type.getSimpleName(), t != null);
		return t;
	}

	public static AbstractButton button(Container root, String text) throws Exception {
		// The text must match exactly. When several buttons match, the first in depth-first order
		// wins.
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	@SuppressWarnings("unchecked")
	private static <T> T search(Component c, Class<T> type, Predicate<T> test) {
		// A component is tested before its children (depth-first, pre-order), so a matching
		// container wins over anything inside it.
		if (type.isInstance(c) && test.test((T) c)) {
			return (T) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = search(child, type, test);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Presses the button later on the event thread, so that a modal dialog it opens may block. */
	public static void press(AbstractButton b) {
		// Returns at once, before the click has happened. Use window or await to see its effect.
		SwingUtilities.invokeLater(() -> b.doClick());
	}
}

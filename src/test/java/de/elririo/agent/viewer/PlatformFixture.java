/*
 * Static helpers that tests call in order: load brings up plug-ins, startPlatform defines the nets
 * and starts a MAPA platform, launchAgent builds and registers a net agent, and send has the
 * platform transport a message. The nets have only named places and no transitions, so tokens put
 * into them stay where they are for the viewer to read. Simulation work runs on another thread,
 * and flush is how callers wait for it.
 */
package de.elririo.agent.viewer;

import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.mapaplatform.NetAgent;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.application.SimulatorPlugin;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.net.Net;
import de.elririo.net.NetInstance;
import de.elririo.net.NetNotFoundException;
import de.elririo.net.Place;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.unify.Tuple;
import de.elririo.unify.Unify;

import java.net.URI;

/**
 * Job input for the viewer and sniffer tests. It loads plug-ins as the loader
 * does, and plays the part of the nets, which are not in the repository: the
 * platform net registers agents, an agent net holds a knowledge base, a
 * protocol and a protocol factory, and agents send messages.
 */
public class PlatformFixture {

	/** Loads the plug-in of the descriptor as the loader does, unless one providing the service is there. */
	public static IPlugin load(String descriptor, String service) throws Exception {
		// Returns the first plug-in that already provides the service, so repeated calls in one
		// JVM reuse it; the loop never runs past its first element.
		for (IPlugin plugin : PluginManager.getInstance().getPluginsProviding(service)) {
			return plugin;
		}
		PluginProperties props = new PluginProperties(null);
		props.load(PlatformFixture.class.getResourceAsStream(descriptor));
		// Builds the descriptor's mainclass through its PluginProperties constructor, then takes
		// it through add, init, pluginReady and startUpComplete in that order.
		IPlugin plugin = (IPlugin) Class.forName(props.getProperty("mainclass").trim())
				.getConstructor(PluginProperties.class).newInstance(props);
		PluginManager.getInstance().addPlugin(plugin);
		plugin.init();
		PluginManager.getInstance().pluginReady(plugin);
		plugin.startUpComplete();
		return plugin;
	}

	private static void defineNets() {
		try {
			// Finding kb means an earlier call defined the nets, so they are defined only once per
			// JVM.
			Net.forName("kb");
			return;
		} catch (NetNotFoundException e) {
			// not yet
		}
		// Each net gets only the places named here, which put later finds by name.
		net("mapa", "startup", "start_agent", "terminate", "transportMessage", "result");
		net("agent", "Protocol nets", "Knowledge", "Factory", "removeProtocol", "removeDC", "stopAgent");
		net("kb", "protocols");
		net("factory", "Not understood", "reexamine");
	}

	private static Net net(String name, String... places) {
		Net net = new Net(name);
		for (String place : places) {
			new Place(net, place);
		}
		return net;
	}

	/** Waits until the simulation thread has done what was handed to it. */
	public static void flush() {
		// Hands an empty task to the simulation thread and blocks until that task has run.
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Starts a MAPA platform and waits until its listeners know it runs. */
	public static MapaPlatformImpl startPlatform(String name) {
		defineNets();
		PlatformService mapa = PlatformServiceFinder.getPlatformService("MAPA");
		mapa.startPlatformAgent(null, name, null, null);
		flush();
		// Flushing twice also waits for simulation work that the first batch may have queued in
		// its turn.
		flush();
		return (MapaPlatformImpl) mapa.getPlatformObject(name);
	}

	/**
	 * Does what the platform net does when an agent runs: makes the agent's
	 * nets and registers it. The agent's knowledge base says that a cfp starts
	 * the protocol.
	 */
	public static NetAgent launchAgent(MapaPlatformImpl platform, String name, String protocol) throws Exception {
		SimulatorPlugin sim = SimulatorPlugin.getCurrent();
		// Creating the net named after the protocol lets createNetInstance below make an instance
		// of it.
		new Net(protocol);
		NetInstance agent = sim.createNetInstance("agent");
		NetInstance kb = sim.createNetInstance("kb");
		// The kb net's protocols place holds a tuple pairing a cfp template with the protocol
		// name.
		put(kb, "protocols", tuple(new AclMessage("cfp", null, null, null), protocol));
		put(agent, "Knowledge", kb);
		// The Protocol nets place holds a tuple of a running instance of the protocol net and that
		// net's name.
		put(agent, "Protocol nets", tuple(sim.createNetInstance(protocol), protocol));
		put(agent, "Factory", sim.createNetInstance("factory"));
		NetAgent a = new NetAgent(name, agent);
		// Registering the agent with the platform is what the platform's listeners see as a
		// launch.
		platform.addAgent(a, new AgentIdentifier(name, null, null));
		return a;
	}

	/**
	 * Adds the token to every place of that name in the instance; if no place has the name,
	 * nothing happens.
	 */
	public static void put(NetInstance instance, String place, Object token) {
		for (Place p : instance.getNet().places()) {
			if (p.getName().equals(place)) {
				instance.getInstance(p).addToken(token);
			}
		}
	}

	/**
	 * Fills a fresh tuple of the right size by unifying each component with the value at the same
	 * position; a failed unification is thrown.
	 */
	public static Tuple tuple(Object... values) throws Exception {
		Tuple t = new Tuple(values.length);
		for (int i = 0; i < values.length; i++) {
			Unify.unify(t.getComponent(i), values[i], null);
		}
		return t;
	}

	/** Does what an agent does when it sends a message: the platform transports it. */
	public static AclMessage send(MapaPlatformImpl platform, String performative, String from, String to) {
		AclMessage msg = new AclMessage(performative, new AgentIdentifier(from, null, null),
				new AgentIdentifier(to, null, null), "(offer :price 3)");
		// Transports the message with an empty envelope to the local URI of the receiver's name,
		// and returns it so a test can compare it.
		platform.transportMessage(URI.create("local:" + to), new MessageEnvelope(), msg);
		return msg;
	}
}

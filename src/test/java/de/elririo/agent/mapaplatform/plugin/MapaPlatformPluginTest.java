/*
 * Loads the MAPA platform plug-in once from its descriptor, after making a platform net "mapa"
 * with the places startup, start_agent and terminate. Each test then runs prompt commands through
 * the plug-in manager and checks the platforms the "MAPA" service lists and the tokens in their
 * nets' places. The plug-in, the service and every platform started stay in place for the whole
 * class, so each test starts platforms under names of its own (p1, l1, t1, e1, s1). run waits for
 * the simulation thread pool, so a command's effects can be read as soon as it returns.
 */
package de.elririo.agent.mapaplatform.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.mapaplatform.AssignedAgent;
import de.elririo.agent.mapaplatform.AssignedPlatform;
import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.platform.Agent;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.net.Net;
import de.elririo.net.NetInstance;
import de.elririo.net.NetInstanceList;
import de.elririo.net.Place;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.unify.Tuple;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MAPA platform's prompt commands, run as at the prompt, against platform
 * nets "mapa" with the places of the channels they use.
 */
public class MapaPlatformPluginTest {

	/**
	 * A fresh folder for each test, holding the knowledge base files that it launches agents with.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static PlatformService service;

	@BeforeClass
	public static void loadPlugin() throws Exception {
		// The net the platforms run is built here with only the places that the commands and the
		// tests use.
		Net mapa = new Net("mapa");
		new Place(mapa, "startup");
		new Place(mapa, "start_agent");
		new Place(mapa, "terminate");
		PluginProperties props = new PluginProperties(null);
		props.load(MapaPlatformPlugin.class.getResourceAsStream("/de/elririo/agent/mapaplatform/plugin.cfg"));
		MapaPlatformPlugin plugin = new MapaPlatformPlugin(props);
		PluginManager.getInstance().addPlugin(plugin);
		plugin.init();
		// The service under "MAPA", registered by the plug-in; all later platform queries go
		// through it.
		service = PlatformServiceFinder.getPlatformService("MAPA");
	}

	private static String run(String line) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PluginManager.getInstance().executeCommand(line, new PrintStream(out, true));
		// An empty task run and waited for on the simulation pool returns only once the work the
		// command queued there has run.
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {
			public void run() {
			}
		});
		return out.toString();
	}

	private static List<String> platformNames() {
		List<String> names = new ArrayList<String>();
		for (Platform pf : service.getAllPlatformObjects()) {
			names.add(pf.getName());
		}
		return names;
	}

	/** The tokens of a place of the named platform's net. */
	private static List<Tuple> tokens(String platformName, String placeName) {
		// Looks through the platform net's places by name: a missing place yields an empty list,
		// and distinct tokens count a repeated token once.
		NetInstance net = service.getPlatformNet(platformName);
		List<Tuple> tokens = new ArrayList<Tuple>();
		for (Place p : net.getNet().places()) {
			if (p.getName().equals(placeName)) {
				for (Object token : net.getInstance(p).getDistinctTokens()) {
					tokens.add((Tuple) token);
				}
			}
		}
		return tokens;
	}

	private File kbFile(String agent) throws Exception {
		File f = folder.newFile(agent + ".kb");
		FileWriter w = new FileWriter(f);
		// A knowledge base of a "Name=" line, the "%%%" separator line and one goal entry.
		w.write("Name=" + agent + "\n%%%\ngoal=trade");
		w.close();
		return f;
	}

	@Test
	public void startTwoPlatforms() {
		assertTrue(run("startMapaPlatform MAPA p1").contains("Platform agent started."));
		assertTrue(run("startMapaPlatform MAPA p2").contains("Platform agent started."));
		assertTrue(platformNames().containsAll(java.util.Arrays.asList("p1", "p2")));
		Platform p1 = service.getPlatformObject("p1");
		// The platform object itself is the first component of the token in its net's startup
		// place.
		assertSame(p1, tokens("p1", "startup").get(0).getComponent(0));
	}

	@Test
	public void launchAgentsWithKnowledgeBase() throws Exception {
		run("startMapaPlatform MAPA l1");
		File a1 = kbFile("a1");
		File a2 = kbFile("a2");
		// A launch that succeeds prints nothing and puts one start request (agent name,
		// "knowledgebase", file path) into start_agent. The order of the tokens is not fixed, so
		// the request for a1 is picked out by name.
		assertEquals("", run("launchMapaAgent MAPA l1 a1 knowledgebase " + a1));
		run("launchMapaAgent MAPA l1 a2 knowledgebase " + a2);
		List<Tuple> requests = tokens("l1", "start_agent");
		assertEquals(2, requests.size());
		Tuple first = requests.get(0).getComponent(0).equals("a1") ? requests.get(0) : requests.get(1);
		assertEquals("knowledgebase", first.getComponent(1));
		assertEquals(a1.toString(), first.getComponent(2));
	}

	@Test
	public void terminateOnePlatform() {
		run("startMapaPlatform MAPA t1");
		run("startMapaPlatform MAPA t2");
		assertTrue(run("terminateMapaPlatform MAPA t1").contains("Platform agent terminated."));
		assertFalse(platformNames().contains("t1"));
		assertTrue(platformNames().contains("t2"));
	}

	@Test
	public void missingFileAndUnknownPlatformStartNothing() throws Exception {
		run("startMapaPlatform MAPA e1");
		// A missing knowledge base file is reported and puts no request into start_agent.
		String out = run("launchMapaAgent MAPA e1 a1 knowledgebase " + new File(folder.getRoot(), "none.kb"));
		assertTrue(out, out.contains("Knowledge base file not found"));
		// An unknown platform "nowhere" gets nothing, and terminating it leaves e1 running.
		run("launchMapaAgent MAPA nowhere a1 knowledgebase " + kbFile("a1"));
		assertEquals(0, tokens("e1", "start_agent").size());
		service.terminatePlatformAgent("nowhere");
		assertTrue(platformNames().contains("e1"));
	}

	@Test
	public void unknownPlatformServiceStartsNothing() {
		assertNull(PlatformServiceFinder.getPlatformService("CAPA"));
		// With no "CAPA" service, the command reports a failure and starts no platform.
		String out = run("startMapaPlatform CAPA c1");
		assertTrue(out, out.contains("startMapaPlatform failed"));
		assertFalse(platformNames().contains("c1"));
	}

	private static Agent agent(String name, String shortName) {
		// A minimal agent stub of the MAPA service with no net instance.
		return new Agent() {
			public String getName() { return name; }
			public String getShortName() { return shortName; }
			public String getPlatformService() { return "MAPA"; }
			public NetInstance getInstance() { return null; }
		};
	}

	@Test
	public void aSubAgentGetsOneNetInstance() {
		run("startMapaPlatform MAPA s1");
		new Net("host");
		new Net("worker");
		// Wraps platform s1 to add the agent "host" and its sub-agent. All net instances are
		// counted, so a second "worker" instance from anywhere would fail the check.
		AssignedPlatform platform = new AssignedPlatform((MapaPlatformImpl) service.getPlatformObject("s1"));
		platform.addAgent(agent("host@s1", "host"), new AgentIdentifier("host@s1", null, null));
		platform.addSubAgent(agent("worker@host#1", "worker"), new AgentIdentifier("worker@host#1", null, null));
		int workers = 0;
		for (NetInstance instance : NetInstanceList.getAll()) {
			if (instance.getNet().getName().equals("worker")) {
				workers++;
			}
		}
		assertEquals(1, workers);
		assertTrue(platform.containsSubAgent(agent("worker@host#1", "worker")));
	}

	@Test(timeout = 10000)
	public void aFigureWiderThanTheGridGetsARowOfItsOwn() {
		// a figure of the default size, 40 wide, on a grid 30 wide
		DynamicGrid grid = new DynamicGrid(30, 100, "/", null);
		// The figure is laid out on a grid 30 wide.
		AssignedAgent agent = new AssignedAgent(agent("df@p1", "df@p1"));
		grid.addFigure(MapaImageFigure.getFigure(agent, 1.0, 1.0, "/"));
		// One slot results, so the figure is placed on a row of its own; the timeout guards the
		// placement against looping.
		assertEquals(1, DynamicGrid.getSlots().size());
	}
}

/*
 * Runs the viewer's model server in this JVM and a ViewerClient in a child JVM, then checks the
 * client's printed lines. Platform vp1 starts with a net agent seller and a plain agent without a
 * net instance. Once the client prints 'ready' a buyer is launched, and when the client prints the
 * new agent list the platform is terminated, which must make the client print the disconnect and
 * exit.
 */
package de.elririo.agent.viewer;

import static org.junit.Assert.assertTrue;

import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.mapaplatform.NetAgent;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.application.SimulatorPlugin;
import de.elririo.plugin.PluginProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;

import org.junit.Test;

/**
 * The viewer's model server, bound with remote access on, as seen by a client
 * in a second program.
 */
public class ViewerServerTest {

	@Test(timeout = 90000)
	public void clientListsModelHearsAgentLaunchAndTermination() throws Exception {
		try {
			// 1099 is the default RMI registry port, where the client looks the server up; an
			// earlier test in the same JVM may already have created the registry.
			LocateRegistry.createRegistry(1099);
		} catch (ExportException e) {
			// a registry runs already
		}
		PlatformFixture.load("/de/elririo/agent/mapaplatform/plugin.cfg", "de.elririo.agent.platform.MAPA");
		PlatformFixture.load("/de/elririo/agent/viewer/plugin.cfg", MulanViewerPlugin.SERVICE_NAME);
		// Remote access is switched on only around setupSimulation and removed afterwards, so
		// later tests in this JVM run without it.
		PluginProperties.getUserProperties().setProperty("de.elririo.remote.enable", "true");
		SimulatorPlugin.getCurrent().setupSimulation(null);
		PluginProperties.getUserProperties().remove("de.elririo.remote.enable");
		MapaPlatformImpl platform = PlatformFixture.startPlatform("vp1");
		PlatformFixture.launchAgent(platform, "seller#1@vp1", "Seller_Offer");
		platform.addAgent(new NetAgent("plain@vp1", null), new AgentIdentifier("plain@vp1", null, null));

		// Starts the client with the same java binary and class path as this test; stderr is
		// merged so the client's exceptions show up in the assertion message.
		Process client = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
				+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
				ViewerClient.class.getName(), "vp1").redirectErrorStream(true).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
		StringBuilder out = new StringBuilder();
		String line;
		// Reads up to 'ready', so the buyer is launched only after the client's listener is
		// registered.
		while ((line = in.readLine()) != null && !line.equals("ready")) {
			out.append(line).append('\n');
		}
		PlatformFixture.launchAgent(platform, "buyer#2@vp1", "Buyer_Ask");
		while ((line = in.readLine()) != null) {
			out.append(line).append('\n');
			// The client prints 'agents' once the platform's child list has changed, so the
			// platform is terminated at that point; the loop ends when the client exits and its
			// output closes.
			if (line.startsWith("agents")) {
				platform.terminatePlatform();
			}
		}
		client.waitFor();
		String text = out.toString();
		assertTrue(text, text.matches("(?s).*platforms \\[.*vp1.*"));
		assertTrue(text, text.contains("agent seller#1@vp1 running on vp1 with 2 parts"));
		// The plain agent was created with a null net instance and has no parts.
		assertTrue(text, text.contains("agent plain@vp1 running on vp1 with 0 parts"));
		assertTrue(text, text.matches("(?s).*kb \\[protocols: .*cfp.*Seller_Offer.*\\].*"));
		assertTrue(text, text.contains("protocols [Seller_Offer]"));
		assertTrue(text, text.contains("connected"));
		assertTrue(text, text.contains("changed buyer#2@vp1"));
		assertTrue(text, text.contains("agents [seller#1@vp1, plain@vp1, buyer#2@vp1]"));
		assertTrue(text, text.contains("net instance true"));
		assertTrue(text, text.contains("disconnect PLATFORM_TERMINATED"));
	}
}

/*
 * Child program that SnifferTest.rmiServerTakesMessagesFromAnotherProgram starts in its own JVM.
 * It loads the MAPA platform and sniffer plug-ins, starts platform rp1 and sends one inform from
 * hal to ivy. The parent checks its exit code and reads its output.
 */
package de.elririo.agent.sniffer;

import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.viewer.PlatformFixture;

/**
 * Another program with the sniffer plug-in set to send its platforms'
 * messages to the sniffer at the client registry (a system property): an
 * agent on its platform "rp1" sends one message. It ends once the message
 * is sent.
 */
public class SnifferSender {

	public static void main(String[] args) throws Exception {
		PlatformFixture.load("/de/elririo/agent/mapaplatform/plugin.cfg", "de.elririo.agent.platform.MAPA");
		PlatformFixture.load("/de/elririo/agent/sniffer/plugin.cfg", SnifferPlugin.SERVICE_NAME);
		MapaPlatformImpl platform = PlatformFixture.startPlatform("rp1");
		PlatformFixture.send(platform, "inform", "hal@rp1", "ivy@rp1");
	}
}

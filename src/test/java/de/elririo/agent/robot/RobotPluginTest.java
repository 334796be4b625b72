/*
 * Starts the robot plug-in from its packaged configuration and checks its lifecycle. init and
 * startUpComplete publish the multi agent system's name and register the plug-in's agent folder
 * with PlatformHelper. cleanup removes that registration again.
 */
package de.elririo.agent.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.elririo.agent.platform.PlatformHelper;
import de.elririo.agent.robot.agents.RobotHelper;
import de.elririo.plugin.PluginProperties;

import java.io.File;

import org.junit.Test;

/**
 * The robot plug-in with its descriptor: it takes its multi agent system from
 * its properties and registers its agents' folder with the PlatformHelper.
 */
public class RobotPluginTest {

	@Test
	public void initRegistersWithPlatformHelperUntilCleanup() throws Exception {
		// The plug-in's location is built from a relative jar name. Its settings come from the
		// configuration read from the classpath on the next line.
		PluginProperties props = new PluginProperties(new File("robot.jar").toURI().toURL());
		props.load(RobotPlugin.class.getResourceAsStream("/de/elririo/agent/robot/plugin.cfg"));
		RobotPlugin plugin = new RobotPlugin(props);
		plugin.init();
		plugin.startUpComplete();
		assertEquals("House", RobotHelper.MAS_NAME);
		// The same name is also put into the user properties under the platform's masname key.
		assertEquals("House", PluginProperties.getUserProperties().getProperty("de.elririo.agent.platform.masname"));
		// The registered value is the classpath folder of the robot agents, keyed by the plug-in
		// object itself.
		assertEquals("de/elririo/agent/robot/agents/", PlatformHelper.getPlugins().get(plugin));
		plugin.cleanup();
		// After cleanup the plug-in is no longer among the registered plug-ins.
		assertFalse(PlatformHelper.getPlugins().containsKey(plugin));
	}
}

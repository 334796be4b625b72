/*
 * Checks that the building costs read from the Settler plug-in's properties print as the expected
 * resource strings, and that paying a road from an account lowers it as expected. The class setup
 * has to register the plug-in before any test runs, because ResourcesHelper.getResourcesProperty
 * reads the costs through it. The tests then only read cost entries and work on accounts they
 * create themselves.
 */
package de.elririo.agent.settler.ontology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.settler.SettlerPlugin;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;

import java.io.InputStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Building costs from the Settler plug-in's descriptor, and paying them.
 */
public class ResourcesHelperCostsTest {

	@BeforeClass
	public static void loadPlugin() throws Exception {
		// The plug-in manager is shared by every test class in the run, so the plug-in is added
		// only when no earlier class has registered it.
		if (PluginManager.getInstance().getPluginByName(SettlerPlugin.PLUGIN_NAME) == null) {
			URL cfg = ResourcesHelperCostsTest.class.getClassLoader().getResource("de/elririo/agent/settler/plugin.cfg");
			PluginProperties props = new PluginProperties(cfg);
			try (InputStream in = cfg.openStream()) {
				props.load(in);
			}
			PluginManager.getInstance().addPlugin(new SettlerPlugin(props));
		}
	}

	@Test
	public void costsComeFromThePluginProperties() {
		assertEquals("1 Brick 1 Wood ", costs("road"));
		assertEquals("1 Wool 1 Brick 1 Wood 1 Grain ", costs("settlement"));
		assertEquals("3 Ore 2 Grain ", costs("city"));
		assertEquals("1 Wool 1 Ore 1 Grain ", costs("developmentcard"));
	}

	private static String costs(String building) {
		// Keys take the form costs.<building>, for example costs.road. resourcesToString writes
		// each entry followed by a space, so every expected string ends in one.
		return ResourcesHelper.resourcesToString(ResourcesHelper.getResourcesProperty("costs." + building));
	}

	@Test
	public void payingARoadLeavesTheRest() {
		// This account holds three cards in two kinds. The road's one brick and one wood leave
		// only "1 Wood", so after the payment subsumes must be false and the total must be 1.
		Resources account = ResourcesHelper.createResources(2, 0, 0, 1, 0);
		Resources road = ResourcesHelper.getResourcesProperty("costs.road");
		assertTrue(ResourcesHelper.subsumes(account, road));
		ResourcesHelper.sub(account, road);
		assertEquals("1 Wood ", ResourcesHelper.resourcesToString(account));
		assertFalse(ResourcesHelper.subsumes(account, road));
		assertEquals(1, ResourcesHelper.getTotalAmount(account));
		// Splitting an account of 2 and 1 into single cards gives three cards, so the total stays
		// 3.
		assertEquals(3, ResourcesHelper.getTotalAmount(ResourcesHelper.getResourcesAsSingleCards(ResourcesHelper.createResources(0, 2, 0, 0, 1))));
	}
}

/*
 * Tests how PluginsCalculator widens the selected plugins to what they require across projects,
 * using the workspace written by PluginsBuilderPluginTest.Workspace. setUp resets the shared
 * manager, points it at a fresh workspace and loads the projects. calculate enables project/target
 * pairs, lets the calculator add to the map of enabled plugins, and prints that map by project
 * name.
 */
package de.elririo.pluginsbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.elririo.pluginsbuilder.PluginsBuilderPluginTest.Workspace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginsCalculatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The singleton is shared with other tests, which is why setUp replaces its projects before
	 * each test.
	 */
	private PluginsBuilderManager manager = PluginsBuilderManager.getInstance();

	@Before
	public void setUp() throws Exception {
		manager.setProjects(new ArrayList<Project>());
		manager.setWorkspaceLocationsProperty(Workspace.create(folder.getRoot(), true).getPath());
		manager.findAvailableProjects();
		manager.initializeProjects();
	}

	/** Selects the given "project/target"s and returns the plugin names to build per project. */
	private String calculate(String... selected) throws Exception {
		for (String s : selected) {
			// 'alpha/gui' enables target gui of project alpha.
			manager.getProject(s.split("/")[0]).updateEnabledState(s.split("/")[1], true);
		}
		Map<Project, List<BuildPlugin>> plugins = manager.getAllEnabledBuildPlugins();
		// The return value is not used: the calculator's additions land in the plugins map handed
		// to it, which is printed below.
		new PluginsCalculator(manager.getProjects(), plugins, manager.getProvisions()).getRequiredBuildPlugins();
		// A TreeMap orders the projects by name, so the string is the same on every run.
		Map<String, List<String>> names = new TreeMap<String, List<String>>();
		for (Project project : plugins.keySet()) {
			names.put(project.getName(), new ArrayList<String>());
			for (BuildPlugin plugin : plugins.get(project)) {
				names.get(project.getName()).add(plugin.getName());
			}
		}
		return names.toString();
	}

	/**
	 * Base and BetaStore come from other projects; AlphaNet is built by the
	 * depends of gui, so it is not added, but its requirement is.
	 */
	@Test
	public void requirementsMetInOtherProjectsAreAdded() throws Exception {
		assertEquals("{alpha=[AlphaGui], beta=[BetaStore], " + Workspace.BINARY + "=[Base]}", calculate("alpha/gui"));
	}

	@Test
	public void requirementMetNowhereIsOnlyLogged() throws Exception {
		List<String> log = Workspace.captureLog();
		// BetaTools needs alpha.gui and ch.ifa.draw: AlphaGui is added for the first and brings in
		// BetaStore and Base, while the second has no provider and is only logged.
		assertEquals("{alpha=[AlphaGui], beta=[BetaTools, BetaStore], " + Workspace.BINARY + "=[Base]}",
				calculate("beta/tools"));
		assertTrue(log.toString(), log.contains("No plugin in the workspace provides 'ch.ifa.draw' required by "
				+ "[+] beta/BetaTools [tools]"));
	}

	@Test
	public void selectedPluginInDependsOfAnotherIsDropped() throws Exception {
		assertEquals("{alpha=[AlphaGui], beta=[BetaStore], " + Workspace.BINARY + "=[Base]}",
				calculate("alpha/net", "alpha/gui"));
		// Index 1 of alpha's plugins is AlphaNet; the [-] shows it was disabled again because
		// gui's depends builds it.
		assertEquals("[-] alpha/AlphaNet [net]", manager.getProject("alpha").getBuildPlugins().get(1).toString());
	}

}

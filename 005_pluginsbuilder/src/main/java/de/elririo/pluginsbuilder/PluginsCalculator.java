/*
 * Computes a breadth-first closure over plugin requirements. Every selected plugin seeds a queue,
 * each requirement is resolved to one provider from the provisions map, and providers not yet
 * covered are appended to their project's list, which is changed in place. A seen set queues each
 * plugin at most once, so cyclic requirements still end. After the walk,
 * ProjectHelper.dropDependent reduces each project's list.
 */
package de.elririo.pluginsbuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Completes the selected plugins with the plugins providing their
 * requirements, from any project of the workspace.
 */
public class PluginsCalculator {

	private static Logger logger = Logger.getLogger(PluginsCalculator.class);

	private List<Project> projects;

	/** Plugins to build per project; completed in place. */
	private Map<Project, List<BuildPlugin>> pluginsToBuild;

	/** Providers per provision, see {@link PluginsBuilderManager#getProvisions()}. */
	private Map<String, List<BuildPlugin>> provisions;

	public PluginsCalculator(List<Project> projects, Map<Project, List<BuildPlugin>> pluginsToBuild,
			Map<String, List<BuildPlugin>> provisions) {
		this.projects = projects;
		this.pluginsToBuild = pluginsToBuild;
		this.provisions = provisions;
	}

	/**
	 * Adds for each requirement of a plugin to build a provider, unless one is
	 * built already (selected, or a dependency of a selected target), and walks
	 * the requirements of the providers as well. At last the plugins that the
	 * depends attribute of another plugin of the same project builds are dropped.
	 *
	 * @return the completed map given to the constructor
	 */
	public Map<Project, List<BuildPlugin>> getRequiredBuildPlugins() {
		List<BuildPlugin> queue = new ArrayList<BuildPlugin>();
		for (List<BuildPlugin> list : pluginsToBuild.values()) {
			queue.addAll(list);
		}
		// Seeded with the selected plugins so they are not queued again when they turn up as
		// providers.
		Set<BuildPlugin> seen = new HashSet<BuildPlugin>(queue);
		while (!queue.isEmpty()) {
			// Removing from the head of the ArrayList gives first-in, first-out order.
			BuildPlugin plugin = queue.remove(0);
			for (String requirement : plugin.requires()) {
				List<BuildPlugin> providers = provisions.get(requirement);
				if (providers == null || providers.isEmpty()) {
					// A missing provider is only logged; the plugin still builds and the other
					// requirements are still resolved.
					logger.warn("No plugin in the workspace provides '" + requirement + "' required by " + plugin);
					continue;
				}
				// Prefers a provider already covered; otherwise the first listed one is used. With
				// providers [A, B] and only B covered, B is picked and nothing is added.
				BuildPlugin provider = providers.get(0);
				for (BuildPlugin candidate : providers) {
					if (isBuilt(candidate)) {
						provider = candidate;
						break;
					}
				}
				if (!isBuilt(provider)) {
					logger.debug("Add " + provider + " providing '" + requirement + "' required by " + plugin);
					// A project not yet in the map gets an empty list first.
					if (!pluginsToBuild.containsKey(provider.getProject())) {
						pluginsToBuild.put(provider.getProject(), new ArrayList<BuildPlugin>());
					}
					pluginsToBuild.get(provider.getProject()).add(provider);
				}
				// Providers are walked even when already covered, but at most once each.
				if (seen.add(provider)) {
					queue.add(provider);
				}
			}
		}
		// Iterates the constructor's project list, so map keys outside that list are left
		// unreduced.
		for (Project project : projects) {
			if (pluginsToBuild.containsKey(project)) {
				pluginsToBuild.put(project, ProjectHelper.dropDependent(pluginsToBuild.get(project)));
			}
		}
		return pluginsToBuild;
	}

	/**
	 * @return whether a plugin to build of the same project has the target of
	 *         the given plugin as its own or among its depends
	 */
	private boolean isBuilt(BuildPlugin plugin) {
		// Only the list of the plugin's own project is searched; with no list for that project,
		// nothing of it counts as built.
		List<BuildPlugin> list = pluginsToBuild.get(plugin.getProject());
		if (list == null) {
			return false;
		}
		for (BuildPlugin built : list) {
			// An empty extra-task list is passed, so only what the candidate's own target brings
			// in is compared.
			if (built.getAntTasks(Collections.<String>emptyList(), plugin.getProject().getAntTasks())
					.contains(plugin.getTargetName())) {
				return true;
			}
		}
		return false;
	}

}

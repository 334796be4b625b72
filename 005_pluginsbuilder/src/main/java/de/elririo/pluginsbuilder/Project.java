/*
 * Holds one workspace folder and its build file. init must run first: until then getAntTasks
 * returns null and the plugin list is empty. Selection state lives on the BuildPlugin objects,
 * which this class toggles by target name or resets together; getEnabledBuildPlugins collects the
 * selected ones.
 */
package de.elririo.pluginsbuilder;

import de.elririo.pluginsbuilder.exceptions.TechnicalException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A project of the workspace: a folder with a build.xml whose targets build
 * the {@link BuildPlugin}s found in its subfolders.
 */
public class Project {

	private static Logger logger = Logger.getLogger(Project.class);

	private File dir;

	private File buildXml;

	/** Ant tasks of the build file, keyed by target name; filled by {@link #init()}. */
	private Map<String, AntTask> antTasks;

	/**
	 * Starts empty so hasPlugins and the loops work before init, which replaces the list.
	 */
	private List<BuildPlugin> buildPlugins = new ArrayList<BuildPlugin>();

	public Project(File dir, File buildXml) {
		this.dir = dir;
		this.buildXml = buildXml;
	}

	/**
	 * Reads the ant tasks of the build file and the plugins they build.
	 */
	public void init() throws TechnicalException {
		// Tasks are read first because the plugin lookup takes them; if either call throws,
		// buildPlugins keeps its earlier list.
		antTasks = ProjectHelper.getAllAntTasks(buildXml);
		buildPlugins = ProjectHelper.getBuildPlugins(dir, antTasks, this);
		logger.debug("Project " + getName() + ": " + buildPlugins);
	}

	public String getName() {
		// The folder's last path element, also used by toString.
		return dir.getName();
	}

	public String getFilePath() {
		return dir.getAbsolutePath();
	}

	public Map<String, AntTask> getAntTasks() {
		return antTasks;
	}

	public boolean hasPlugins() {
		return !buildPlugins.isEmpty();
	}

	public List<BuildPlugin> getBuildPlugins() {
		return buildPlugins;
	}

	/**
	 * Returns a new list on each call, in the order of buildPlugins.
	 */
	public List<BuildPlugin> getEnabledBuildPlugins() {
		List<BuildPlugin> enabled = new ArrayList<BuildPlugin>();
		for (BuildPlugin buildPlugin : buildPlugins) {
			if (buildPlugin.isBuildEnabled()) {
				enabled.add(buildPlugin);
			}
		}
		return enabled;
	}

	/**
	 * Selects or deselects every plugin built by the given target.
	 */
	public void updateEnabledState(String targetName, boolean enabled) {
		// Several plugins can share one target and change together; an unknown target changes
		// nothing.
		for (BuildPlugin buildPlugin : buildPlugins) {
			if (buildPlugin.getTargetName().equals(targetName)) {
				buildPlugin.setBuildEnabled(enabled);
			}
		}
	}

	/**
	 * Deselects all plugins and considers them again for the build process.
	 */
	public void resetAllBuildPlugins() {
		for (BuildPlugin buildPlugin : buildPlugins) {
			buildPlugin.setBuildEnabled(false);
			buildPlugin.considerForBuildProcess();
		}
	}

	@Override
	public String toString() {
		return getName();
	}

}

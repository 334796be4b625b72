package de.elririo.pluginsbuilder;

import de.elririo.plugin.PluginProperties;
import de.elririo.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A build plugin represents a plugin with a proper build.xml.For example this
 * could be Nets. Such a build plugin is connected to a {@link PluginProperties}
 * instance. This instance contains further information like name, provisions,
 * requirements, etc.
 *
 * @see PluginProperties
 */
public class BuildPlugin {

	private static Logger logger = Logger.getLogger(BuildPlugin.class);

	/** Reference to the parent project. */
	private Project project;

	/** Instance of properties of this plugin. */
	private PluginProperties pluginProperties;

	/** Ant task configuration. */
	private AntTask antTask;

	/** Indicates if this plugin should be build or not. */
	private boolean buildEnabled;

	/**
	 * If you set the flag to <code>true</code>, this plugins will be ignore in
	 * the requirements resolving process.
	 */
	private boolean ignoreInBuildProcess;

	/**
	 * Creates a new instance.
	 *
	 * @param pluginProperties {@link PluginProperties} configuration
	 * @param antTask          must be non <code>null</code>
	 * @param project          Reference of the surrounding project; must be non
	 *                         <code>null</code>
	 */
	public BuildPlugin(PluginProperties pluginProperties, AntTask antTask, Project project) {
		this.pluginProperties = pluginProperties;
		this.project = project;
		// A new plugin starts out not selected for building and not ignored in requirement
		// resolving.
		this.buildEnabled = false;
		this.antTask = antTask;
		this.ignoreInBuildProcess = false;
	}

	public String getName() {
		return pluginProperties.getName();
	}

	public void setBuildEnabled(boolean buildEnabled) {
		this.buildEnabled = buildEnabled;
	}

	public boolean isBuildEnabled() {
		return buildEnabled;
	}

	/**
	 *
	 * @param allTargetsToIgnore targets to ignore
	 * @param knownAntTargets    the given {@link AntTask} map
	 * @return the known, not ignored dependencies followed by the target itself
	 * @see PluginsCalculator
	 */
	public List<String> getAntTasks(List<String> allTargetsToIgnore, Map<String, AntTask> knownAntTargets) {
		List<String> antTasks = new ArrayList<String>();
		// Dependencies keep their declared order and come before the target itself; names missing
		// from knownAntTargets are dropped without notice.
		for (String depend : antTask.getDepends()) {
			if (allTargetsToIgnore.contains(depend)) {
				continue;
			}
			else if (knownAntTargets.containsKey(depend)) {
				antTasks.add(depend);
			}
		}
		// The trimmed name only decides whether the target is null or blank; the untrimmed name is
		// what gets added.
		String targetName = StringUtil.trimToNull(antTask.getTargetName());
		if (!(StringUtil.isNull(targetName)) && !allTargetsToIgnore.contains(targetName)
				&& knownAntTargets.containsKey(targetName)) { // add ant target itself
			antTasks.add(antTask.getTargetName());
		}
		return antTasks;
	}

	public String getTargetName() {
		return antTask.getTargetName();
	}

	public AntTask getAntTask() {
		return antTask;
	}

	public String getProjectName() {
		return project.getName();
	}

	public Project getProject() {
		return project;
	}

	/**
	 *
	 * <b>IMPORTANT NOTE:</b> We assume here that every project is build by an
	 * separate information, so we must add the information about the name of ther
	 * parent project. See {@link ProjectHelper#getAllProvisions(Project)} for
	 * further details.
	 *
	 * @return List of provisions
	 */
	public Collection<String> provides() {
		// pluginProperties is not checked by the constructor, so a plugin without properties
		// provides and requires nothing.
		if (pluginProperties == null) {
			return Collections.emptyList();
		}
		return pluginProperties.getProvisions();
	}

	/**
	 * @return List of requirements
	 */
	public Collection<String> requires() {
		if (pluginProperties == null) {
			return Collections.emptyList();
		}
		return pluginProperties.getRequirements();
	}

	/**
	 * If you set the flag to <code>true</code>, this plugins will be ignore in the
	 * requirements process.
	 *
	 * @param reason logged reason for ignoring this plugin
	 */
	public void ignoreForBuildProcess(String reason) {
		// The flag stays set until considerForBuildProcess clears it.
		this.ignoreInBuildProcess = true;
		logger.trace("IGNORE " + this + " Reason: " + reason);
	}

	public void considerForBuildProcess() {
		this.ignoreInBuildProcess = false;
	}

	public boolean useInBuildProcess() {
		return !ignoreInBuildProcess;
	}

	@Override
	public String toString() {
		// Prefix "-" marks an ignored plugin and "+" a used one, e.g. "[+] proj/name [target]"; a
		// null task shows empty brackets.
		return "[" + (ignoreInBuildProcess ? "-" : "+") + "] " + project.getName() + "/" + getName() + " ["
				+ (antTask != null ? antTask.getTargetName() : "") + "]";
	}

}

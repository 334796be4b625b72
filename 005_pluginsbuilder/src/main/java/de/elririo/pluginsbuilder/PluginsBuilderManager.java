package de.elririo.pluginsbuilder;

import de.elririo.pluginsbuilder.exceptions.TechnicalException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Central instance of the build plugins plugin. It manages all available projects and
 * the corresponding {@link BuildPlugin} parts of them.
 */
public class PluginsBuilderManager {

	private static Logger logger = Logger.getLogger(PluginsBuilderManager.class);

	/** singleton pattern instance. */
	private static PluginsBuilderManager instance;

	/**
	 * Stores for a given requirement the information which projects currently
	 * provide the given requirement.
	 */
	private Map<String, List<BuildPlugin>> provisions;

	private String workpaceLocationsInPluginCFG;
	private List<Project> projects;

	/**
	 * A private Constructor prevents any other class from instantiating.
	 */
	private PluginsBuilderManager() {
		this.projects = new ArrayList<Project>();
	}

	/**
	 * Created lazily on the first call, without any locking.
	 */
	public static PluginsBuilderManager getInstance() {
		if (instance == null) {
			instance = new PluginsBuilderManager();
		}
		return instance;
	}

	public void resetAllBuildPlugins() {
		for (Project project : this.projects) {
			project.resetAllBuildPlugins();
		}
	}

	/**
	 * Stores the workspace locations (information from plugins.cfg file), separated
	 * by ';', from which {@link #findAvailableProjects()} collects the projects.
	 */
	public void setWorkspaceLocationsProperty(String workspacePath) {
		this.workpaceLocationsInPluginCFG = workspacePath;
	}

	public void findAvailableProjects() {
		// find projects with build.xml in workspace
		if (this.workpaceLocationsInPluginCFG != null) {
			// Entries are split on ';'; each must be an existing directory, and only its direct
			// subdirectories holding a build.xml become projects.
			String[] locations = this.workpaceLocationsInPluginCFG.split(";");
			for (String location : locations) {
				File locationFile = new File(location);
				if (!locationFile.isDirectory()) {
					logger.warn("Location '" + location + "' in plugin.cfg is invalid.");
				}
				else {
					for (File file : locationFile.listFiles()) {
						if (file.isDirectory()) {
							File buildXml = FileUtils.getFile(file, "build.xml");
							if (buildXml.exists()) {
								// There is no duplicate check, so a location listed twice adds its
								// projects twice.
								this.projects.add(new Project(file, buildXml));
								logger.debug("Added project " + file.getName());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * IMPORTANT NOTE: You can invoke this method only after the projects are
	 * initialized.
	 *
	 * @see #initializeProjects()
	 * @return all known projects
	 */
	public List<Project> getProjects() {
		return projects;
	}

	public Project getProject(String name) throws TechnicalException {
		for (Project project : projects) {
			// Lookup ignores case and returns the first match; an unknown name throws instead of
			// returning null.
			if (project.getName().toLowerCase().equals(name.toLowerCase())) {
				return project;
			}
		}
		throw new TechnicalException("Project with name '" + name + "' does not exist!");
	}

	public String getTooltip() {
		if (this.workpaceLocationsInPluginCFG == null) {
			return "No workspace location(s) given in plugin.cfg";
		}
		if (projects.isEmpty()) {
			return "Workspace location(s) given in plugin.cfg seem to be invalid: " + this.workpaceLocationsInPluginCFG;
		}
		// null means there is nothing to warn about.
		return null;
	}

	public void initializeProjects() {
		// Walking backwards means removing index i never shifts entries not yet visited.
		for (int i = projects.size() - 1; i >= 0; i--) { // go reverse to enable removing
			Project project = projects.get(i);
			try {
				project.init();
			}
			catch (TechnicalException e) {
				logger.error("Failure while initializing project " + project.getName() + ". Project will be dropped.");
				projects.remove(i);
			}
		}
		// Provisions are computed only after failed projects are dropped, so their plugins never
		// appear as providers.
		calculateAllProvisions();
	}

	public boolean isBuildPluginsCommandEnabled() {
		return !this.projects.isEmpty();
	}

	public Map<Project, List<BuildPlugin>> getAllEnabledBuildPlugins() throws TechnicalException {
		Map<Project, List<BuildPlugin>> tmp = new HashMap<Project, List<BuildPlugin>>();
		// Projects without enabled plugins are left out, so the result can be empty even though
		// projects exist.
		if (projects.size() == 0) {
			throw new TechnicalException("No projects found");
		}
		for (Project project : this.projects) {
			List<BuildPlugin> list = project.getEnabledBuildPlugins();
			if (!list.isEmpty()) {
				tmp.put(project, list);
			}
		}
		return tmp;
	}

	/**
	 * Merges the provisions of all projects into one map from provision to the
	 * build plugins providing it.
	 */
	private void calculateAllProvisions() {
		provisions = new HashMap<String, List<BuildPlugin>>();
		for (Project project : this.projects) {
			Map<String, List<BuildPlugin>> tmp = ProjectHelper.getAllProvisions(project);
			for (String provision : tmp.keySet()) {
				if (!provisions.containsKey(provision)) {
					provisions.put(provision, tmp.get(provision));
				}
				else {
					// Appends to the list already stored, so providers stay in project order.
					List<BuildPlugin> list = provisions.get(provision);
					list.addAll(tmp.get(provision));
					provisions.put(provision, list);
				}
			}
		}
	}

	public Map<String, List<BuildPlugin>> getProvisions() {
		return provisions;
	}

	/**
	 * Recomputes provisions immediately but does not call init on the new projects.
	 */
	public void setProjects(List<Project> projects) {
		this.projects = projects;
		calculateAllProvisions();
	}

}

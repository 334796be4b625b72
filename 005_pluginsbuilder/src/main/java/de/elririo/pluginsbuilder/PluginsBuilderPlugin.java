/*
 * Connects the plugin's lifecycle to PluginsBuilderManager. init stores the static instance,
 * passes the workspace property to the manager, has it find and initialise projects, and registers
 * a soft dependency whose listener adds or removes the menu item. The build path runs ant in
 * process for each project's task string against a single build file. Failures are logged per
 * project so one failed build does not stop the rest, and the plugin manager is stopped at the
 * end. getInstance returns null until init has run.
 */
package de.elririo.pluginsbuilder;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.util.CommandMenuItem;

import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginAdapter;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.plugin.SoftDependency;
import de.elririo.plugin.SoftDependencyListener;

import java.io.File;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.types.Commandline;

/**
 * Plugin that builds selected plugins of the workspace projects with ant. It
 * reads the workspace locations from its properties and puts the
 * {@link BuildPluginsCommand} into the plugins menu.
 */
public class PluginsBuilderPlugin extends PluginAdapter {

	private static Logger logger = Logger.getLogger(PluginsBuilderPlugin.class);

	/** Name of this plugin; a target of this name is not offered for building. */
	public static final String PLUGIN_NAME = "PluginsBuilder";

	/** Workspace locations, separated by ';'. */
	public static final String WORKSPACE_LOCATIONS = "de.elririo.pluginsbuilder.workspace.locations";

	private static final String MENU_ID = "de.elririo.pluginsbuilder.build";

	/**
	 * Set only in init and not cleared by cleanup.
	 */
	private static PluginsBuilderPlugin instance;

	/**
	 * cleanup dereferences it, so init must have run before cleanup.
	 */
	private SoftDependency drawDependency;

	public PluginsBuilderPlugin(PluginProperties props) {
		super(props);
	}

	public static PluginsBuilderPlugin getInstance() {
		return instance;
	}

	/**
	 * Finds and reads the workspace projects and waits for the drawing plugin
	 * to put the menu command in.
	 */
	public void init() {
		instance = this;
		PluginsBuilderManager manager = PluginsBuilderManager.getInstance();
		// The locations must reach the manager before projects are searched, and projects are
		// found before they are initialised.
		manager.setWorkspaceLocationsProperty(getProperties().getProperty(WORKSPACE_LOCATIONS));
		manager.findAvailableProjects();
		manager.initializeProjects();
		// Menu registration is left to MenuDependency's callbacks for the plugin named
		// ch.ifa.draw.
		drawDependency = new SoftDependency(this, "ch.ifa.draw", MenuDependency.class.getName());
	}

	public boolean cleanup() {
		drawDependency.discard();
		return true;
	}

	/**
	 * Opens the dialog to select the plugins to build, none selected.
	 */
	public void createAndShowGUI() {
		// Resets the manager's state first, so a reopened dialog does not show the previous
		// choice.
		PluginsBuilderManager.getInstance().resetAllBuildPlugins();
		JFrame frame = new JFrame("Build plugins");
		// Closing disposes only this frame and does not exit the application.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(new PluginsBuilderGui(frame));
		frame.pack();
		// A null component centres the frame on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Runs one ant call per project with the build file of the given project
	 * and then ends the program. When printOnly is set, the calls are only
	 * printed and the program goes on.
	 *
	 * @param projectPath folder of the project whose build file runs the calls
	 * @param antTasks    arguments of the ant call (targets and -D properties) per project name
	 * @param printOnly   print the calls instead of running them
	 */
	public void triggerAntBuildAndShutdown(String projectPath, Map<String, String> antTasks, boolean printOnly) {
		// One build file serves every project in the map; only the task strings differ.
		File buildFile = new File(projectPath, "build.xml");
		for (String project : antTasks.keySet()) {
			// Display form only: with path p and tasks "dist -Dx=1" it reads "ant -f p/build.xml
			// dist -Dx=1". It is printed or logged but never run as a shell command.
			String call = "ant -f " + buildFile + " " + antTasks.get(project);
			if (printOnly) {
				System.out.println(call);
				continue;
			}
			logger.info("Building " + project + ": " + call);
			try {
				// Commandline.translateCommandline splits the task string as a shell would,
				// honouring quotes, into targets and -D arguments.
				runAnt(buildFile, Commandline.translateCommandline(antTasks.get(project)));
			}
			catch (BuildException e) {
				// Only BuildException is caught, so any other runtime exception leaves the loop
				// and skips the shutdown below.
				logger.error("Build of " + project + " failed: " + e.getMessage());
			}
		}
		// Stops once after all projects, whether or not single builds failed.
		if (!printOnly) {
			PluginManager.getInstance().stop();
		}
	}

	/**
	 * Runs the targets given in args with the given build file; -Dname=value
	 * args set user properties.
	 */
	private static void runAnt(File buildFile, String[] args) {
		// Ant's Project and ProjectHelper are fully qualified because this package has its own
		// classes with those names.
		org.apache.tools.ant.Project ant = new org.apache.tools.ant.Project();
		// Echoes build messages at info level and above to standard out and standard error.
		DefaultLogger console = new DefaultLogger();
		console.setOutputPrintStream(System.out);
		console.setErrorPrintStream(System.err);
		console.setMessageOutputLevel(org.apache.tools.ant.Project.MSG_INFO);
		ant.addBuildListener(console);
		Vector<String> targets = new Vector<String>();
		for (String arg : args) {
			// For -Dx=1, indexOf('=') is 3, so the name is x and the value is 1; a -D argument
			// without '=' makes substring throw StringIndexOutOfBoundsException.
			if (arg.startsWith("-D")) {
				ant.setUserProperty(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			}
			else {
				targets.add(arg);
			}
		}
		// Kept so the finally block can report the failure; it stays null on success.
		BuildException failure = null;
		ant.fireBuildStarted();
		try {
			ant.init();
			// Set as a user property before the build file is parsed, so the file's own property
			// definitions cannot override it.
			ant.setUserProperty("ant.file", buildFile.getAbsolutePath());
			org.apache.tools.ant.ProjectHelper.configureProject(ant, buildFile);
			ant.executeTargets(targets);
		}
		catch (BuildException e) {
			failure = e;
			// Rethrown so the caller's per-project handler logs it.
			throw e;
		}
		finally {
			// The listener always gets the finish event, with the failure or null.
			ant.fireBuildFinished(failure);
		}
	}

	/**
	 * Puts the {@link BuildPluginsCommand} into the plugins menu of the drawing
	 * plugin, enabled when projects were found.
	 */
	public static class MenuDependency implements SoftDependencyListener {

		public void serviceAvailable(IPlugin plugin) {
			PluginsBuilderManager manager = PluginsBuilderManager.getInstance();
			// The enabled flag and the tooltip are taken from the manager when the drawing plugin
			// becomes available.
			CommandMenuItem item = new CommandMenuItem(
					new BuildPluginsCommand("Build plugins...", manager.isBuildPluginsCommandEnabled()));
			item.setToolTipText(manager.getTooltip());
			((DrawPlugin) plugin).getMenuManager().registerMenu(DrawPlugin.PLUGINS_MENU, item, MENU_ID);
		}

		/**
		 * Removes the item by the same MENU_ID it was registered under.
		 */
		public void serviceRemoved(IPlugin plugin) {
			((DrawPlugin) plugin).getMenuManager().unregisterMenu(MENU_ID);
		}
	}

}

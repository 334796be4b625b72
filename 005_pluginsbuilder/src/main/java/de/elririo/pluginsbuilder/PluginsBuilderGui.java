/*
 * Builds the plugins builder dialog: a header text, one tab per project with a check box for each
 * selectable build plugin, and a row of buttons. Ticking a box reports the target and its new
 * state to the owning Project. Start Build and Print ANT command share one path: collect enabled
 * plugins from PluginsBuilderManager, call PluginsCalculator, then build one ant argument string
 * per project, keyed by lower-case project name. The dialog is then closed and the map is passed
 * with the binary project's path to PluginsBuilderPlugin.
 */
package de.elririo.pluginsbuilder;

import de.elririo.pluginsbuilder.exceptions.TechnicalException;
import de.elririo.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * The main class will create and maintain the GUI of the build plugins dialog.
 * It provides all necessary elements to process actions.
 */
public class PluginsBuilderGui extends JPanel implements ActionListener {

	private static Logger logger = Logger.getLogger(PluginsBuilderGui.class);

	private static final long serialVersionUID = 1L;

	/** The workspace project whose build.xml builds the plug-ins. */
	static final String BINARY_PROJECT = "renewmulanbinary";

	/** Instance of the dialog. */
	private JFrame frame;

	/**
	 * Empty-border width in pixels around the tab pane and button row; makeTextPanel is given its
	 * own thickness instead.
	 */
	private int borderThickness = 10;

	/**
	 * Adds no components and leaves frame null, so close() only hides this panel.
	 */
	public PluginsBuilderGui() {

	}

	/**
	 * Creates the main GUI panel.
	 *
	 * @param frame the surrounding frame
	 */
	public PluginsBuilderGui(JFrame frame) {
		// Gaps are 15 horizontal and 30 vertical. "First", "Center" and "Last" place the header at
		// the top, the tabs in the middle and the buttons at the bottom.
		super(new BorderLayout(15, 30));
		this.frame = frame;
		add(
				makeTextPanel(
						"<html>Select all plugins to build and hit <b>Start Build</b> button.<br>All necessary other plugins will be build as well (e.g. JadexLibs when selecting Settler).<br><br>"
								+ "All selected plugins will be build and Renew will shutdown. Then just restart the application.</html>",
						SwingConstants.LEFT, 10), "First");
		add(makeTabPane(), "Center");
		add(makeButtonPanel(), "Last");
	}

	// Creates a panel with the given label text aligned on the given side.
	private JPanel makeTextPanel(String text, int aID, int borderThickness) {
		JPanel panel = new JPanel(new BorderLayout());
		// A thickness of zero or less adds no border, which the "no plugins" placeholder uses by
		// passing 0.
		if (borderThickness > 0) {
			panel.setBorder(
					BorderFactory.createEmptyBorder(borderThickness, borderThickness, borderThickness, borderThickness));
		}
		JLabel filler = new JLabel(text);
		// aID is a SwingConstants alignment such as LEFT or CENTER.
		filler.setHorizontalAlignment(aID);
		panel.add(filler);
		return panel;
	}

	// create tabpane for each project
	private JTabbedPane makeTabPane() {
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.setBorder(
				BorderFactory.createEmptyBorder(borderThickness, borderThickness, borderThickness, borderThickness));

		for (Project project : PluginsBuilderManager.getInstance().getProjects()) {
			JComponent panel = makeCheckBoxesPanel(project);
			// A null panel means the project has no plugins, so a placeholder text tab is shown
			// instead.
			if (panel != null) {
				tabbedPane.addTab(project.getName() + " Plugins", null, panel);
			}
			else {
				tabbedPane.addTab(project.getName() + "Plugins", null, makeTextPanel("No buildable plugins found...",
						SwingConstants.CENTER, 0));
			}
		}
		// Keeps all tabs in one scrollable row instead of wrapping them into several rows when
		// there are many projects.
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		return tabbedPane;
	}

	/**
	 * Creates the check box panel for the tab pane.
	 *
	 * @param project       must be not <code>null</code>
	 * @return the panel, or <code>null</code> if the project has no plugins
	 */
	private JPanel makeCheckBoxesPanel(final Project project) {
		if (!project.hasPlugins()) {
			return null;
		}

		// Zero rows with four columns lets the rows grow as needed; for example, nine check boxes
		// fill three rows.
		JPanel panel = new JPanel(new GridLayout(0, 4));
		for (final BuildPlugin buildPlugin : project.getBuildPlugins()) {
			// Hides the builder's own target (compared case-insensitively) and internal targets,
			// so the user cannot select them.
			if (buildPlugin.getTargetName().toLowerCase().equals(PluginsBuilderPlugin.PLUGIN_NAME.toLowerCase())
					|| buildPlugin.getAntTask().isInternal()) {
				continue;
			}
			String checkboxText = buildPlugin.getName();
			// A plugin "Foo" with target "foo-jar" is labelled "Foo [foo-jar]"; when the name
			// equals the target, only the name is shown.
			if (!buildPlugin.getName().equals(buildPlugin.getTargetName())) {
				checkboxText = buildPlugin.getName() + " [" + buildPlugin.getTargetName() + "]";
			}
			final String targetName = buildPlugin.getTargetName();

			final JCheckBox pluginCheckbox = new JCheckBox(checkboxText);
			// Starts from the plugin's current enabled flag, so reopening the dialog shows the
			// earlier choices.
			pluginCheckbox.setSelected(buildPlugin.isBuildEnabled());
			pluginCheckbox.setToolTipText(checkboxText);
			pluginCheckbox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (e.getID() == ActionEvent.ACTION_PERFORMED) {
						// The new state is reported to the project by target name, not by plugin
						// object.
						project.updateEnabledState(targetName, pluginCheckbox.isSelected());
					}
				}
			});
			panel.add(pluginCheckbox);
		}
		return panel;
	}

	private JPanel makeButtonPanel() {
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(borderThickness, borderThickness, borderThickness, borderThickness));
		JButton b = new JButton("Start Build");
		b.setVerticalTextPosition(AbstractButton.CENTER);
		b.setHorizontalTextPosition(AbstractButton.LEADING);
		// The commands "startBuild", "debug" and "close" are matched by string in actionPerformed,
		// so a change here must also be made there.
		b.setActionCommand("startBuild");
		b.addActionListener(this);
		b.setToolTipText("Start the build process.");
		p.add(b, BorderLayout.WEST);

		b = new JButton("Print ANT command");
		b.setVerticalTextPosition(AbstractButton.CENTER);
		b.setHorizontalTextPosition(AbstractButton.LEADING);
		b.setActionCommand("debug");
		b.addActionListener(this);
		b.setToolTipText("Close window.");
		p.add(b, BorderLayout.CENTER);

		b = new JButton("Close");
		b.setVerticalTextPosition(AbstractButton.CENTER);
		b.setHorizontalTextPosition(AbstractButton.LEADING);
		b.setActionCommand("close");
		b.addActionListener(this);
		b.setToolTipText("Close window.");
		p.add(b, BorderLayout.EAST);

		return p;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean printAntCommand = false;
		// "debug" runs the same path as "startBuild"; only the flag passed to
		// triggerAntBuildAndShutdown differs.
		if ("debug".equals(e.getActionCommand())) {
			printAntCommand = true;
		}

		if ("close".equals(e.getActionCommand())) {
			close();
		}
		else if (printAntCommand || "startBuild".equals(e.getActionCommand())) {
			try {
				logger.info("============ START BUILD ============");

				// Throws TechnicalException when no projects are known, which the catch below
				// logs. Only projects with at least one enabled plugin become keys.
				Map<Project, List<BuildPlugin>> mapOfPluginsToBuild = PluginsBuilderManager.getInstance()
						.getAllEnabledBuildPlugins();

				// compute further plugins to be build, based on the selected ones
				logger.trace("----------> getRequiredBuildPluginsFromOtherProjects " + mapOfPluginsToBuild);

				PluginsCalculator pluginsCalculator = new PluginsCalculator(PluginsBuilderManager.getInstance().getProjects(),
						mapOfPluginsToBuild, PluginsBuilderManager.getInstance().getProvisions());
				// The return value is not used.
				pluginsCalculator.getRequiredBuildPlugins();

				// collect the distinct targets per project into one ant call per project
				Map<String, String> antTasks = new HashMap<String, String>();
				for (Project project : mapOfPluginsToBuild.keySet()) {
					List<String> targets = new ArrayList<>();
					for (BuildPlugin plugin : mapOfPluginsToBuild.get(project)) {
						String target = plugin.getTargetName();
						// Plugins that share a target add it once, and first-seen order is kept.
						if (!targets.contains(target)) {
							targets.add(target);
						}
					}
					String projectLC = project.getName().toLowerCase();
					// The binary project (same name as BINARY_PROJECT) gets its targets
					// space-joined, e.g. [a, b] gives "a b". Other projects get
					// "buildByPluginBuilder -Dproject=<path> -Dtargets=a,b".
					if (projectLC.equals("renewmulanbinary")) {
						antTasks.put(project.getName().toLowerCase(), StringUtil.join(targets, " "));
					}
					else {
						if (projectLC.equals("renew")) {
							// Prepends "dist" so it runs first for this project, e.g. [a] becomes
							// "dist,a".
							targets.add(0, "dist");
						}
						antTasks.put(projectLC,
								"buildByPluginBuilder -Dproject=" + project.getFilePath() + " -Dtargets=" + StringUtil.join(targets, ","));
					}

				}

				// Matches the name case-insensitively and throws TechnicalException if no such
				// project exists.
				Project rmbProject = PluginsBuilderManager.getInstance()
						.getProject(BINARY_PROJECT);
				String rmbProjectPath = rmbProject.getFilePath();
				// The dialog closes before the outcome is known, including when nothing is
				// triggered below.
				close();
				if (rmbProjectPath != null) {
					// The map is empty when no plugin was enabled, because only projects with
					// enabled plugins were iterated.
					if (antTasks.isEmpty()) {
						logger.error("No plugins selected...");
					}
					else {
						PluginsBuilderPlugin.getInstance().triggerAntBuildAndShutdown(rmbProjectPath, antTasks, printAntCommand);
					}
				}
				else {
					logger.warn("Could not trigger build. Path of RenewMulanBinary is unknown.");
				}

			}
			catch (TechnicalException te) {
				logger.error("Failure executing Action", te);
			}
		}
		else {
			logger.error("Unkown action command.");
			close();
		}
	}

	/**
	 * Disposing the frame also releases its native window resources, not just hiding it.
	 */
	public void close() {
		this.setVisible(false);
		if (frame != null) {
			frame.setVisible(false);
			frame.dispose();
		}
	}

}

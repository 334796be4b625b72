/*
 * Tests the plugins builder's dialog and build jobs against a generated workspace of ant projects.
 * start resets the shared PluginsBuilderManager and initializes a plugin on a workspace, and click
 * then opens a new dialog and presses its buttons by their text. The build job ends the JVM, so
 * one test runs main in a child process and checks the exit code and the jars written; the other
 * tests drive the dialog in this JVM and read the log or standard output.
 */
package de.elririo.pluginsbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import CH.ifa.draw.DrawPlugin;

import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the plugins builder on the workspace of {@link Workspace}.
 */
public class PluginsBuilderPluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Starts the plugin on the workspace, as the loader does. */
	private static void start(File workspace) {
		// The manager is a singleton shared by all tests in the JVM, so its project list is
		// emptied first; otherwise projects from an earlier workspace would remain.
		PluginsBuilderManager.getInstance().setProjects(new ArrayList<Project>());
		PluginProperties props = new PluginProperties(null);
		props.setProperty(PluginsBuilderPlugin.WORKSPACE_LOCATIONS, workspace.getPath());
		// The plugin gets the workspace path as its only property and is initialized, without any
		// other loader step.
		new PluginsBuilderPlugin(props).init();
	}

	/** Clicks the buttons with the given texts of a new dialog panel, check boxes first. */
	private static void click(String... texts) {
		// Each call builds a new dialog, and texts are clicked in the order given, so check boxes
		// must come before the button that acts on them. Every button with a matching text is
		// clicked; a text that matches nothing is passed over.
		PluginsBuilderGui gui = new PluginsBuilderGui(null);
		for (String text : texts) {
			for (AbstractButton button : buttons(gui)) {
				if (button.getText().equals(text)) {
					button.doClick(0);
				}
			}
		}
	}

	/**
	 * Collects buttons depth-first; a button's own children are not searched, because
	 * AbstractButton is tested before Container.
	 */
	private static List<AbstractButton> buttons(Container container) {
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton) {
				buttons.add((AbstractButton) c);
			}
			else if (c instanceof Container) {
				buttons.addAll(buttons((Container) c));
			}
		}
		return buttons;
	}

	/** Runs the start build job in its own JVM, since the job ends the program. */
	public static void main(String[] args) {
		// Selects AlphaGui and BetaTools and starts the build; exit code 1 is reached only if the
		// build returns without ending the program, and the calling test counts that as failure.
		start(new File(args[0]));
		click("AlphaGui [gui]", "BetaTools [tools]", "Start Build");
		System.exit(1);
	}

	@Test
	public void menuCommandOpensDialog() throws Exception {
		// The dialog needs a display, so on a headless machine the test is skipped.
		assumeFalse(GraphicsEnvironment.isHeadless());
		PluginProperties drawProps = new PluginProperties(null);
		drawProps.setProperty("provides", "ch.ifa.draw");
		// A DrawPlugin announced as ready gives the builder a menu manager to add its command to.
		DrawPlugin draw = new DrawPlugin(drawProps);
		PluginManager.getInstance().pluginReady(draw);
		start(Workspace.create(folder.getRoot(), true));
		// the menu goes to the first draw plug-in ready in this JVM, which may be another test's
		List<javax.swing.JMenu> menus = new ArrayList<javax.swing.JMenu>(draw.getMenuManager().getTopLevelMenus());
		for (de.elririo.plugin.IPlugin p : PluginManager.getInstance().getPluginsProviding("ch.ifa.draw")) {
			menus.addAll(((DrawPlugin) p).getMenuManager().getTopLevelMenus());
		}
		for (javax.swing.JMenu menu : menus) {
			for (Component item : menu.getMenuComponents()) {
				// Clicks the menu item whose client property carries the builder's menu id.
				if ("de.elririo.pluginsbuilder.build".equals(((javax.swing.JComponent) item).getClientProperty("ch.ifa.draw.menu.id"))) {
					((AbstractButton) item).doClick(0);
				}
			}
		}
		// An empty task run on the event dispatch thread returns only after the events queued
		// before it, including the click that opens the dialog.
		SwingUtilities.invokeAndWait(() -> {
		});
		JFrame frame = null;
		for (Frame f : Frame.getFrames()) {
			if (f.isVisible() && "Build plugins".equals(f.getTitle())) {
				frame = (JFrame) f;
			}
		}
		// Takes the content pane's second component to be the tabbed pane; the cast fails if the
		// layout differs.
		JTabbedPane tabs = (JTabbedPane) frame.getContentPane().getComponent(1);
		TreeSet<String> titles = new TreeSet<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(tabs.getTitleAt(i));
		}
		TreeSet<String> checkBoxes = new TreeSet<String>();
		for (AbstractButton button : buttons(tabs)) {
			if (button instanceof JCheckBox) {
				checkBoxes.add(button.getText() + "/" + button.getToolTipText());
			}
		}
		frame.dispose();
		// One tab per project, titled with the project name plus ' Plugins'; each check box shows
		// the plugin name and folder both as text and as tooltip, and the TreeSets sort them.
		assertEquals("[alpha Plugins, beta Plugins, " + Workspace.BINARY + " Plugins]", titles.toString());
		assertEquals("[AlphaGui [gui]/AlphaGui [gui], AlphaNet [net]/AlphaNet [net], Base [base]/Base [base], "
				+ "BetaStore [store]/BetaStore [store], BetaTools [tools]/BetaTools [tools]]", checkBoxes.toString());
	}

	@Test
	public void startBuildBuildsRequiredPluginsAndEnds() throws Exception {
		File ws = Workspace.create(folder.getRoot(), true);
		// Runs this class's main in a child JVM; because the build ends that JVM, exit code 0 is
		// how success shows.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), getClass().getName(), ws.getPath()).redirectErrorStream(true).start();
		String out = IOUtils.toString(process.getInputStream(), StandardCharsets.UTF_8);
		assertEquals(out, 0, process.waitFor());
		// Selecting AlphaGui and BetaTools builds what they require too: AlphaNet through gui's
		// depends, and BetaStore and Base from other projects. The pluginsbuilder plug-in is
		// required by none of them and is not built.
		for (String jar : Arrays.asList(Workspace.BINARY + "/dist/base.jar", "alpha/dist/net.jar", "alpha/dist/gui.jar",
				"beta/dist/store.jar", "beta/dist/tools.jar")) {
			assertTrue(jar + " in " + out, new File(ws, jar).isFile());
		}
		assertFalse(new File(ws, Workspace.BINARY + "/dist/pluginsbuilder.jar").exists());
	}

	@Test
	public void printButtonPrintsCallsOnly() throws Exception {
		File ws = Workspace.create(folder.getRoot(), true);
		start(ws);
		// Standard output goes to a buffer while clicking and is restored in finally, even if
		// clicking throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			click("AlphaGui [gui]", "BetaTools [tools]", "Print ANT command");
		}
		finally {
			System.setOut(out);
		}
		// Expected are one call for the binary project's base target and one buildByPluginBuilder
		// call per other project, with its directory and comma-separated targets; beta lists the
		// selected tools before the added store, and alpha lists only gui because net comes in
		// through depends. Lines are sorted through a TreeSet, so print order is not checked, and
		// no alpha/dist folder shows that nothing ran.
		String ant = "ant -f " + new File(ws, Workspace.BINARY + "/build.xml") + " ";
		String build = ant + "buildByPluginBuilder -Dproject=" + ws.getAbsolutePath();
		assertEquals(Arrays.asList(ant + "base", build + "/alpha -Dtargets=gui", build + "/beta -Dtargets=tools,store"),
				new ArrayList<String>(new TreeSet<String>(Arrays.asList(printed.toString().trim().split("\n")))));
		assertFalse(new File(ws, "alpha/dist").exists());
	}

	@Test
	public void noBinaryProjectOrNothingSelectedBuildsNothing() throws Exception {
		// Logging is captured before start so the messages of both runs below are collected.
		List<String> log = Workspace.captureLog();
		start(Workspace.create(folder.newFolder("without"), false));
		click("AlphaGui [gui]", "Start Build");
		// Without the binary project the build fails, and the log holds the failure text with the
		// exception's message after ' / '.
		assertTrue(log.toString(), log.contains("Failure executing Action / Project with name '" + Workspace.BINARY
				+ "' does not exist!"));
		start(Workspace.create(folder.newFolder("with"), true));
		// With the binary project but nothing selected, only this message is logged.
		click("Start Build");
		assertTrue(log.toString(), log.contains("No plugins selected..."));
	}

	/**
	 * Test input: a workspace with the binary project, which runs the builds, and
	 * the projects alpha and beta. Each plugin folder holds etc/plugin.cfg; its
	 * project's target of the same name jars it into the project's dist folder.
	 * Requirements: AlphaGui (target gui, depends on net) needs alpha.net
	 * (AlphaNet) and base.service (Base, binary project); AlphaNet needs
	 * beta.store (BetaStore); BetaTools needs alpha.gui and ch.ifa.draw (met
	 * nowhere in the workspace).
	 */
	public static class Workspace {

		/** Name of the binary project, as the code looks it up. */
		public static final String BINARY = PluginsBuilderGui.BINARY_PROJECT;

		/**
		 * Shared ant file of a project's plugins: run in a plugin folder, it jars that folder's
		 * etc directory into ../dist named after the folder, for example alpha/gui gives
		 * alpha/dist/gui.jar.
		 */
		private static final String PLUGIN_XML = "<project name=\"plugin\" default=\"jar\">\n"
				+ "\t<target name=\"jar\">\n"
				+ "\t\t<basename property=\"plugin\" file=\"${basedir}\"/>\n"
				+ "\t\t<jar destfile=\"${basedir}/../dist/${plugin}.jar\" basedir=\"${basedir}\" includes=\"etc/**\"/>\n"
				+ "\t</target>\n</project>\n";

		/** Runs the targets (comma separated) of another project in a forked ant. */
		private static final String BUILD_BY_PLUGIN_BUILDER = "\t<target name=\"buildByPluginBuilder\">\n"
				+ "\t\t<loadresource property=\"targets.list\"><propertyresource name=\"targets\"/>\n"
				+ "\t\t\t<filterchain><tokenfilter><replacestring from=\",\" to=\" \"/></tokenfilter></filterchain>\n"
				+ "\t\t</loadresource>\n"
				+ "\t\t<java classname=\"org.apache.tools.ant.Main\" fork=\"true\" dir=\"${project}\" failonerror=\"true\""
				+ " classpath=\"${java.class.path}\"><arg line=\"${targets.list}\"/></java>\n"
				+ "\t</target>\n";

		/** Writes the workspace into the folder args[0], for runs by hand. */
		public static void main(String[] args) throws IOException {
			create(new File(args[0]), true);
		}

		/**
		 * Writes the workspace into root; without the binary project if
		 * withBinary is false.
		 */
		public static File create(File root, boolean withBinary) throws IOException {
			// The binary project holds base and pluginsbuilder plus the buildByPluginBuilder
			// target through which other projects are built.
			if (withBinary) {
				File binary = new File(root, BINARY);
				plugin(binary, "base", "Base", "base.service", "");
				plugin(binary, "pluginsbuilder", "PluginsBuilder", "de.elririo.pluginsbuilder", "");
				project(binary, BUILD_BY_PLUGIN_BUILDER + target("base", null) + target("pluginsbuilder", null));
			}
			File alpha = new File(root, "alpha");
			plugin(alpha, "net", "AlphaNet", "alpha.net", "beta.store");
			// requires lists provisions separated by commas; an empty string means none.
			plugin(alpha, "gui", "AlphaGui", "alpha.gui", "alpha.net, base.service");
			// gui depends on net, so running gui builds AlphaNet as well.
			project(alpha, target("net", null) + target("gui", "net"));
			File beta = new File(root, "beta");
			plugin(beta, "store", "BetaStore", "beta.store", "");
			plugin(beta, "tools", "BetaTools", "beta.tools", "alpha.gui, ch.ifa.draw");
			project(beta, target("store", null) + target("tools", null));
			return root;
		}

		/**
		 * Collects from now on the messages logged, each with the message of its
		 * throwable, if any, after " / ".
		 */
		public static List<String> captureLog() {
			// A Vector, since the appender may be called from threads other than the test's.
			final List<String> messages = new Vector<String>();
			// The appender is added to the root logger and never removed, so it keeps collecting
			// for the rest of the JVM.
			Logger.getRootLogger().addAppender(new AppenderSkeleton() {

				protected void append(LoggingEvent event) {
					// For example, a message logged with an exception whose message is X is stored
					// as the message, ' / ' and X.
					messages.add(event.getRenderedMessage() + (event.getThrowableInformation() == null ? ""
							: " / " + event.getThrowableInformation().getThrowable().getMessage()));
				}

				public void close() {
				}

				public boolean requiresLayout() {
					return false;
				}
			});
			return messages;
		}

		private static void plugin(File project, String folder, String name, String provides, String requires)
				throws IOException {
			write(new File(project, folder + "/etc/plugin.cfg"),
					"name = " + name + "\nprovides = " + provides + "\nrequires = " + requires + "\n");
		}

		private static String target(String name, String depends) {
			// For example, target("gui", "net") gives a gui target with depends="net" that runs
			// ../plugin.xml in the gui folder.
			return "\t<target name=\"" + name + "\"" + (depends == null ? "" : " depends=\"" + depends + "\"")
					+ "><ant dir=\"" + name + "\" antfile=\"../plugin.xml\"/></target>\n";
		}

		private static void project(File project, String targets) throws IOException {
			write(new File(project, "plugin.xml"), PLUGIN_XML);
			// The ant project name in build.xml is the project folder's name.
			write(new File(project, "build.xml"), "<project name=\"" + project.getName() + "\">\n" + targets + "</project>\n");
		}

		private static void write(File file, String text) throws IOException {
			FileUtils.writeStringToFile(file, text, StandardCharsets.UTF_8);
		}

	}

}

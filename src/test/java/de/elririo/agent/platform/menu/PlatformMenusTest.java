/*
 * Joins the drawing editor, the GUI, Adjustment and the MAPA platform from their descriptors,
 * unless the plug-in manager already holds a plug-in for each, and makes the nets the platform
 * uses. Each test then works the main window's platform menus as a user would: clicks are queued
 * on the event thread, option panes are answered, and waitFor polls until menus, the platform
 * register, place tokens or drawings show the outcome. The NETS listener plays the nets' part for
 * the platforms m1 and lab only, starting requested agents and ending a multi agent system asked
 * to end. The class is skipped without a display, or when the menus are not those of plug-ins
 * joined this way. After the tests it removes NETS and closes every drawing that was not open
 * before them.
 */
package de.elririo.agent.platform.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.application.MenuManager;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.CompositeFigure;
import CH.ifa.draw.util.CommandMenuItem;

import de.elririo.adjustment.Adjustment;
import de.elririo.agent.mapaplatform.AssignedPlatform;
import de.elririo.agent.mapaplatform.MapaPlatformHelper;
import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.mapaplatform.NetAgent;
import de.elririo.agent.mapaplatform.Notifications;
import de.elririo.agent.mapaplatform.plugin.GridFigure;
import de.elririo.agent.mapaplatform.plugin.MapaImageFigure;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.agent.platform.command.StartMapaPlatformAgentCommand;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentListenerAdapter;
import de.elririo.agent.platform.event.PlatformEvent;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.application.SimulatorPlugin;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.net.Net;
import de.elririo.net.NetInstance;
import de.elririo.net.Place;
import de.elririo.net.PlaceInstance;
import de.elririo.net.event.PlaceEvent;
import de.elririo.net.event.PlaceEventListener;
import de.elririo.net.event.TokenEvent;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;
import de.elririo.unify.Tuple;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window's platform menus, one test per job, with the drawing
 * editor, the GUI, the MAPA platform and Adjustment joined from their
 * descriptors as the loader joins them. No nets ship: the tests make the
 * platform net "mapa" and play the nets' part past it (they start the agent a
 * start request asks for, and end a multi agent system asked to end).
 */
public class PlatformMenusTest {

	/**
	 * A fresh folder for each test, holding the knowledge base files that it launches agents with.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static PlatformService service;

	/** The drawings open before these tests: the others are closed after them. */
	private static final List<Drawing> DRAWINGS = new ArrayList<Drawing>();

	/** The platforms these tests start: only their nets are played. */
	private static final Set<String> OWN = new HashSet<String>(Arrays.asList("m1", "lab"));

	/**
	 * Added to the service in joinPlugins. When a platform named in OWN is reported running, it
	 * adds the place listeners of playNets to that platform's net, so platforms started elsewhere
	 * in this JVM are left alone.
	 */
	private static final IPlatformAgentListener NETS = new PlatformAgentListenerAdapter() {
		public void platformAgentRunning(PlatformEvent event) {
			if (OWN.contains(event.getPlatformName())) {
				playNets((MapaPlatformImpl) platform(event.getPlatformName()));
			}
		}
	};

	@BeforeClass
	public static void joinPlugins() throws Exception {
		// Skips the class without a display; leaveNetsAndDrawings then finds service null and does
		// nothing.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// The platform net with every place that the platform plug-in or playNets uses.
		net("mapa", "startup", "start_agent", "terminate", "terminateMAS", "finishTerminationOfMas", "assigned");
		// the net of the knowledge base an agent runs, and the assignment nets of a platform and agent a1
		net("knowledgebase");
		net("DummyPlatform");
		net("a1");
		List<IPlugin> joined = new ArrayList<IPlugin>();
		// Each load is skipped if a plug-in is already present: the first three are found by what
		// they provide, Adjustment by its type.
		load("/CH/ifa/draw/plugin.cfg", PluginManager.getInstance().getPluginsProviding("ch.ifa.draw"), joined);
		load("/de/elririo/gui/plugin.cfg", PluginManager.getInstance().getPluginsProviding("de.elririo.gui"), joined);
		load("/de/elririo/adjustment/plugin.cfg", PluginManager.getInstance().getPlugins().stream()
				.filter(p -> p instanceof Adjustment).toList(), joined);
		load("/de/elririo/agent/mapaplatform/plugin.cfg",
				PluginManager.getInstance().getPluginsProviding("de.elririo.agent.platform.MAPA"), joined);
		service = PlatformServiceFinder.getPlatformService("MAPA");
		// The service came from elsewhere but the "Mapa Platforms" menu is not yet there, so its
		// start-up is treated as not done and completed here with the others.
		if (!joined.contains(service) && onEdt(() -> mapaPlatforms()) == null) {
			// loaded by another test of this JVM, but its start-up not completed
			joined.add((IPlugin) service);
		}
		// startUpComplete runs only after every joined plug-in has been initialised, in the order
		// joined.
		for (IPlugin plugin : joined) {
			plugin.startUpComplete();
		}
		// An empty pass lets the menu work queued by startUpComplete finish before the menus are
		// checked.
		onEdt(() -> null);
		// other tests of this JVM may have joined these plug-ins in another way
		Assume.assumeTrue("The menus are not those of the plug-ins joined as the loader does", onEdt(
				() -> DrawPlugin.getGui() != null && startItem() != null
						&& ((StartMapaPlatformAgentCommand) startItem().getCommand()).binaryLoaderListener
								== DrawPlugin.getCurrent().getBinaryLoaderListener()
						&& DrawPlugin.getCurrent().getMenuManager().getTopLevelMenus().contains(top("Platforms"))));
		service.addPlatformAgentListener(NETS);
		// A snapshot of the drawings open before the tests, so that only drawings the tests open
		// are closed afterwards.
		DRAWINGS.addAll(Collections.list(DrawPlugin.getGui().drawings()));
	}

	@AfterClass
	public static void leaveNetsAndDrawings() throws Exception {
		if (service != null) {
			service.removePlatformAgentListener(NETS);
			// Closes every drawing missing from the snapshot, on the event thread.
			onEdt(() -> {
				for (Drawing d : Collections.list(DrawPlugin.getGui().drawings())) {
					if (!DRAWINGS.contains(d)) {
						DrawPlugin.getGui().closeDrawing(d);
					}
				}
				return null;
			});
		}
	}

	/** Loads the plug-in of the descriptor as the loader does, unless one is there already. */
	private static void load(String descriptor, Collection<IPlugin> present, List<IPlugin> joined) throws Exception {
		// Returns with nothing joined if any plug-in is present. Otherwise the "mainclass"
		// property names a class built with the properties, then added, initialised and marked
		// ready, and listed for startUpComplete.
		if (!present.isEmpty()) {
			return;
		}
		PluginProperties props = new PluginProperties(null);
		props.load(PlatformMenusTest.class.getResourceAsStream(descriptor));
		IPlugin plugin = (IPlugin) Class.forName(props.getProperty("mainclass").trim())
				.getConstructor(PluginProperties.class).newInstance(props);
		PluginManager.getInstance().addPlugin(plugin);
		plugin.init();
		PluginManager.getInstance().pluginReady(plugin);
		joined.add(plugin);
	}

	private static void net(String name, String... places) {
		Net net = new Net(name);
		for (String place : places) {
			new Place(net, place);
		}
	}

	@Test
	public void mainWindowShowsThePluginMenusWithoutThoseAdjustmentHides() throws Exception {
		assertTrue(DrawPlugin.getGui().getFrame().isShowing());
		// Four ids registered under the plugins menu: Adjustment hides the first three and shows
		// the fourth, which is unregistered afterwards so later tests do not see it.
		final String[] ids = {"de.elririo.agent.remoteDC", "de.kbe.editor", "de.elririo.agent.sniffer.sep0",
			"de.elririo.agent.remoteDC2"};
		onEdt(() -> {
			MenuManager mm = DrawPlugin.getCurrent().getMenuManager();
			for (String id : ids) {
				mm.registerMenu(DrawPlugin.PLUGINS_MENU, new JMenuItem(id), id);
			}
			return null;
		});
		onEdt(() -> {
			JMenu platforms = (JMenu) item(top("Platforms"), "Mapa Platforms");
			assertNotNull(item(platforms, "Version of MAPA Platform"));
			assertEquals("Start MAPA platform", startItem().getText());
			JMenu plugins = top("Plugins");
			assertNotNull(item(plugins, "Mapa based Applications"));
			assertNull(item(plugins, ids[0]));
			assertNull(item(plugins, ids[1]));
			assertNull(item(plugins, ids[2]));
			assertNotNull(item(plugins, ids[3]));
			DrawPlugin.getCurrent().getMenuManager().unregisterMenu(ids[3]);
			return null;
		});
	}

	@Test
	public void startedPlatformHasItsMenuUntilTerminated() throws Exception {
		// The same start item toggles its text between "Start MAPA platform" and "Stop MAPA
		// platform" as the platform runs.
		final CommandMenuItem start = startItem();
		click(start);
		// The name dialog answered with "m1"; being in OWN, m1 gets its nets played.
		answer(awaitOptionPane(), "m1", JOptionPane.OK_OPTION);
		waitFor(() -> platformMenu("m1") != null && item(platformMenu("m1"), "Terminate MAPA platform") != null);
		onEdt(() -> {
			assertNotNull(item(platformMenu("m1"), "Launch platform agent.."));
			assertEquals("Stop MAPA platform", start.getText());
			return null;
		});
		assertTrue(platformNames().contains("m1"));

		click(item(platformMenu("m1"), "Terminate MAPA platform"));
		// the simulation still runs: the platform plug-in asks whether to end it
		answer(awaitOptionPane(), null, JOptionPane.NO_OPTION);
		// After the "No" answer, the platform's submenu goes, the start item's text reverts, and
		// neither the register nor the multi agent system helper lists m1.
		waitFor(() -> platformMenu("m1") == null && "Start MAPA platform".equals(start.getText()));
		assertFalse(platformNames().contains("m1"));
		assertFalse(MapaPlatformHelper.isMas("m1"));
	}

	@Test
	public void cancelOnTheNameDialogStartsNothing() throws Exception {
		// Snapshots of the register and the submenu count, to show that cancelling changes
		// neither.
		Set<String> before = platformNames();
		int menus = onEdt(() -> mapaPlatforms().getMenuComponentCount());
		click(startItem());
		answer(awaitOptionPane(), null, JOptionPane.CANCEL_OPTION);
		// Draining the event queue, the simulation pool and the event queue again lets any start
		// that was triggered finish before the comparison.
		onEdt(() -> null);
		flush();
		onEdt(() -> null);
		assertEquals(before, platformNames());
		assertEquals(menus, (int) onEdt(() -> mapaPlatforms().getMenuComponentCount()));
		assertEquals("Start MAPA platform", startItem().getText());
	}

	@Test
	public void launchedAgentShowsInItsPlatformsGrid() throws Exception {
		// a platform started at the prompt is no multi agent system: the grid is drawn for such
		run("startMapaPlatform MAPA lab");
		// Waits for the platform's submenu and its "Launch net agent.." item.
		waitFor(() -> platformMenu("lab") != null && item(platformMenu("lab"), "Launch net agent..") != null);
		File kb = folder.newFile("a1.kb");
		FileWriter w = new FileWriter(kb);
		w.write("Name=a1\n%%%\ngoal=explore");
		w.close();

		click(item(platformMenu("lab"), "Launch net agent.."));
		// The launcher frame opens with the platform's name in its title.
		final Frame launcher = waitFor(() -> frame("Launch Agent at lab:"));
		click(button(launcher, "Browse..."));
		// The file chooser shows in its own dialog; approving it is meant to put the path into the
		// launcher's combo box.
		final JFileChooser chooser = waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog && find(window, JFileChooser.class) != null) {
					return find(window, JFileChooser.class);
				}
			}
			return null;
		});
		onEdt(() -> {
			chooser.setSelectedFile(kb);
			chooser.approveSelection();
			return null;
		});
		// Waits until the chosen file's path is the combo box's selected item.
		waitFor(() -> kb.toString().equals(find(launcher, JComboBox.class).getSelectedItem()));
		onEdt(() -> {
			find(launcher, JTextField.class).setText("a1");
			// doClick(0) presses at once; the launcher is then hidden so later window searches do
			// not meet it.
			button(launcher, "Launch").doClick(0);
			launcher.setVisible(false);
			return null;
		});

		// tokens flushes first, so the one request (name, knowledge base net, path) is there and
		// NETS has already registered a1@lab.
		List<Tuple> requests = tokens(service.getPlatformNet("lab"), "start_agent");
		assertEquals(1, requests.size());
		assertEquals(Arrays.asList("a1", "knowledgebase", kb.toString()), Arrays.asList(
				requests.get(0).getComponent(0), requests.get(0).getComponent(1), requests.get(0).getComponent(2)));
		assertTrue(platform("lab").getAgentForName("a1@lab") instanceof NetAgent);
		// Searches every drawing, through nested figures, for the grid named "lab" and in it the
		// figure of agent a1@lab; a positive width means it was laid out.
		MapaImageFigure agent = waitFor(() -> {
			for (Enumeration<Drawing> e = DrawPlugin.getGui().drawings(); e.hasMoreElements();) {
				for (Figure f : figures((Figure) e.nextElement())) {
					if (f instanceof GridFigure && "lab".equals(f.getAttribute("name"))) {
						for (Figure part : figures(f)) {
							if (part instanceof MapaImageFigure
									&& String.valueOf(((MapaImageFigure) part).getAgentName()).startsWith("a1@lab")) {
								return (MapaImageFigure) part;
							}
						}
					}
				}
			}
			return null;
		});
		assertTrue(agent.displayBox().width > 0);
	}

	@Test
	public void searchNotificationShowsTheRoute() throws Exception {
		// The notification shows in a JWindow whose label uses HTML line breaks.
		final Notifications notifications = Notifications.showSearchNotification("STARTPLATFORM", "ENDEPLATFORM");
		Window window = waitFor(() -> notifications.isShowing() ? SwingUtilities.getWindowAncestor(notifications) : null);
		assertTrue(window instanceof JWindow);
		String text = onEdt(() -> find(window, JLabel.class).getText());
		assertTrue(text, text.contains("Search route from platform<br>STARTPLATFORM to ENDEPLATFORM"));
		Notifications.closeSearchNotification();
		// The check returns the window once it is no longer displayable, so this waits until the
		// notice has closed.
		waitFor(() -> window.isDisplayable() ? null : window);
		// the failure notice names the route searched
		Notifications.showSearchFailsNotification("STARTPLATFORM", "ENDEPLATFORM");
		// The first showing JWindow is taken as the failure notice.
		Window failure = waitFor(() -> java.util.Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof JWindow && w.isShowing()).findFirst().orElse(null));
		String failureText = onEdt(() -> find(failure, JLabel.class).getText());
		assertTrue(failureText, failureText.contains("No route found from platform<br>STARTPLATFORM to ENDEPLATFORM"));
		Notifications.closeSearchNotification();
	}

	/**
	 * Plays the platform's nets: a start request starts the agent (it runs the
	 * knowledge base's net, registers with the platform, and shows in the
	 * drawing of the platform's assignment); a multi agent system told to end
	 * ends its platform and leaves the register.
	 */
	private static void playNets(final MapaPlatformImpl pf) {
		// A start request's component 0 gives the agent name plus "@" and the platform's name, and
		// component 1 names the net it runs, e.g. "a1@lab" running "knowledgebase". The agent is
		// registered with the platform and, through an AssignedPlatform token in "assigned", shown
		// in the platform's drawing. Any failure is rethrown unchecked in the thread that adds the
		// token.
		final NetInstance net = pf.getInstance();
		place(net, "start_agent").addPlaceEventListener(new OnToken() {
			public void tokenAdded(TokenEvent event) {
				Tuple request = (Tuple) event.getToken();
				try {
					NetAgent agent = new NetAgent(request.getComponent(0) + "@" + pf.getName(),
							SimulatorPlugin.getCurrent().createNetInstance((String) request.getComponent(1)));
					AgentIdentifier aid = new AgentIdentifier(agent.getName(), null, null);
					pf.addAgent(agent, aid);
					AssignedPlatform assigned = new AssignedPlatform(pf);
					assigned.addAgent(agent, aid);
					place(net, "assigned").addToken(assigned);
					MapaPlatformHelper.openDrawing(net);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		// A token in terminateMAS ends the platform and removes its multi agent system
		// registration.
		place(net, "terminateMAS").addPlaceEventListener(new OnToken() {
			public void tokenAdded(TokenEvent event) {
				pf.terminatePlatform();
				MapaPlatformHelper.removeMas(pf.getName());
			}
		});
	}

	/**
	 * Empty bodies for every event but tokenAdded, which each listener supplies.
	 */
	private abstract static class OnToken implements PlaceEventListener {
		public void markingChanged(PlaceEvent event) {
		}

		public void tokenRemoved(TokenEvent event) {
		}

		public void tokenTested(TokenEvent event) {
		}

		public void tokenUntested(TokenEvent event) {
		}
	}

	/**
	 * The first place with that name; a missing place throws.
	 */
	private static PlaceInstance place(NetInstance net, String name) {
		for (Place p : net.getNet().places()) {
			if (p.getName().equals(name)) {
				return net.getInstance(p);
			}
		}
		throw new IllegalStateException("no place " + name);
	}

	private static List<Tuple> tokens(NetInstance net, String place) {
		// Flushes first, so tokens added by simulation work already queued are counted.
		flush();
		List<Tuple> tokens = new ArrayList<Tuple>();
		for (Object token : place(net, place).getDistinctTokens()) {
			tokens.add((Tuple) token);
		}
		return tokens;
	}

	private static Platform platform(String name) {
		// Null when no platform of that name is registered.
		for (Platform pf : service.getAllPlatformObjects()) {
			if (pf.getName().equals(name)) {
				return pf;
			}
		}
		return null;
	}

	private static Set<String> platformNames() {
		// Flushes first, so platforms started or ended by queued simulation work show correctly.
		flush();
		Set<String> names = new HashSet<String>();
		for (Platform pf : service.getAllPlatformObjects()) {
			names.add(pf.getName());
		}
		return names;
	}

	private static String run(String line) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// No flush here; callers wait through waitFor or flush.
		PluginManager.getInstance().executeCommand(line, new PrintStream(out, true));
		return out.toString();
	}

	private static void flush() {
		// An empty task waited for on the simulation pool returns only once the tasks queued
		// before it have run.
		SimulationThreadPool.getCurrent().executeAndWait(() -> {
		});
	}

	private static JMenu top(String text) {
		// A top-level menu of the main frame's bar, by its text, or null.
		JMenuBar bar = DrawPlugin.getGui().getFrame().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (text.equals(bar.getMenu(i).getText())) {
				return bar.getMenu(i);
			}
		}
		return null;
	}

	private static JMenuItem item(JMenu menu, String text) {
		// Direct items of the menu only; nested submenus are not searched.
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	/** The item of the command that starts a platform under a name asked for. */
	private static CommandMenuItem startItem() {
		// Null until the "Platforms" menu exists, so joinPlugins can check for it.
		if (top("Platforms") == null) {
			return null;
		}
		for (Component c : top("Platforms").getMenuComponents()) {
			if (c instanceof CommandMenuItem && ((CommandMenuItem) c).getCommand() instanceof StartMapaPlatformAgentCommand) {
				return (CommandMenuItem) c;
			}
		}
		return null;
	}

	private static JMenu mapaPlatforms() {
		// The "Mapa Platforms" submenu, which holds one submenu per running platform named after
		// it; null without "Platforms".
		return top("Platforms") == null ? null : (JMenu) item(top("Platforms"), "Mapa Platforms");
	}

	private static JMenu platformMenu(String name) {
		return (JMenu) item(mapaPlatforms(), name);
	}

	private static List<Figure> figures(Figure figure) {
		List<Figure> all = new ArrayList<Figure>();
		// Every nested figure, depth first, excluding the figure itself; a figure that is not a
		// composite yields an empty list.
		if (figure instanceof CompositeFigure) {
			for (Enumeration<Figure> e = ((CompositeFigure) figure).figures(); e.hasMoreElements();) {
				Figure part = e.nextElement();
				all.add(part);
				all.addAll(figures(part));
			}
		}
		return all;
	}

	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			// Does not descend into combo boxes, so a combo box's own text field is never taken
			// for a launcher field.
			if (c instanceof Container && !(c instanceof JComboBox)) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static AbstractButton button(Container container, String text) {
		// The first button with that text, depth first.
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton found = button((Container) c, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Frame frame(String title) {
		// A showing frame with exactly that title, or null.
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && title.equals(f.getTitle())) {
				return f;
			}
		}
		return null;
	}

	/** Chooses the menu item as a user does; a dialog it opens may still be showing on return. */
	private static void click(final AbstractButton item) {
		// A missing item fails here. The click is queued, not waited for, so the test thread stays
		// free to answer a dialog it opens.
		assertNotNull(item);
		SwingUtilities.invokeLater(() -> item.doClick(0));
	}

	private static JOptionPane awaitOptionPane() throws Exception {
		// The option pane of the first showing dialog that holds one.
		return waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog && find(window, JOptionPane.class) != null) {
					return find(window, JOptionPane.class);
				}
			}
			return null;
		});
	}

	/** Answers the dialog as its buttons do, with the text typed if any. */
	private static void answer(final JOptionPane pane, final String input, final int option) throws Exception {
		onEdt(() -> {
			if (input != null) {
				pane.setInputValue(input);
			}
			// Setting the value is what closes the pane's dialog with that option, as a button
			// would.
			pane.setValue(option);
			return null;
		});
	}

	private static <T> T onEdt(final Callable<T> work) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(work.call());
			} catch (Exception e) {
				// Checked exceptions are rethrown unchecked from the event thread, where
				// invokeAndWait passes them on to the caller wrapped.
				throw new IllegalStateException(e);
			}
		});
		return result.get();
	}

	/** Waits (at most 10 s) until the check, run on the event thread, gives true or a value. */
	private static <T> T waitFor(final Callable<T> check) throws Exception {
		// 200 rounds 50 ms apart. Each round drains the simulation pool, then runs the check on
		// the event thread; null and FALSE mean keep waiting.
		for (int i = 0; i < 200; i++) {
			flush();
			T value = onEdt(check);
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		// fail throws, so the return after it is never reached.
		fail("timed out");
		return null;
	}
}

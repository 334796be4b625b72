/*
 * Runs the modelling tool's jobs in a real editor window. startPlugins loads the drawing editor,
 * the GUI and three modelling plug-ins from their descriptors once per JVM. The tests then drive
 * them through prompt commands, through palette buttons and tools fed with made-up mouse events,
 * and through menu items; run captures what a command prints, and an empty result counts as
 * success in the assertions. drawProcess is the common fixture: it activates the BPMN tool, opens
 * a synced model file and draws five nodes joined by four flows. The active tool and the current
 * drawing are shared by all tests, so tests that use the window first activate a tool and open a
 * drawing of their own.
 */
package net.cybero.rmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.util.Palette;

import de.elririo.gui.CPNDrawing;
import de.elririo.gui.CPNTextFigure;
import de.elririo.gui.GuiPlugin;
import de.elririo.gui.PlaceFigure;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import net.cybero.rmt.extras.RetractableComponentFigure;
import net.cybero.rmt.ontology.Model;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The modelling tool's jobs in the main window: the plug-ins are started from their descriptors,
 * and each job runs through the prompt commands, tool buttons and menu items they register.
 */
public class RMTJobsTest {

	/**
	 * The button order that the BPMN tool's configuration gives its palette; the tool generated
	 * without a configuration is checked against the same frames, in any order.
	 */
	static final String[] BPMN_ORDER = {"start-event", "task", "xor-decision-gateway", "xor-merge-gateway",
		"parallel-fork-gateway", "parallel-join-gateway", "end-event", "sequence-flow"};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startWindow() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// without a window manager the window under the pointer takes the focus: keep it off the drawing windows
		java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		new java.awt.Robot().mouseMove(screen.width - 1, screen.height - 1);
		startPlugins();
	}

	/**
	 * Starts the drawing editor, the GUI and the three plug-ins from their descriptors, once per
	 * JVM; without a display the GUI starts without its window.
	 */
	public static void startPlugins() throws Exception {
		// Returns as soon as an RMT plug-in exists. The editor and GUI plug-ins are each started
		// only when no current instance exists, so they are never started twice in one JVM.
		if (RMTPlugin.getCurrent() != null) {
			return;
		}
		if (CH.ifa.draw.DrawPlugin.getCurrent() == null) {
			start("/CH/ifa/draw/plugin.cfg");
		}
		if (GuiPlugin.getCurrent() == null) {
			start("/de/elririo/gui/plugin.cfg");
		}
		start("/net/cybero/rmt/plugin.cfg");
		start("/net/cybero/rmt/bpmn/plugin.cfg");
		start("/net/cybero/rmt/bpmnaip/plugin.cfg");
	}

	private static void start(String descriptor) throws Exception {
		// The plug-in's base location is a test.jar URL in the working directory, and the
		// descriptor is read into it from the class path.
		PluginProperties props = new PluginProperties(new File("test.jar").toURI().toURL());
		props.load(RMTJobsTest.class.getResourceAsStream(descriptor));
		// The main class named in the descriptor, trimmed of surrounding blanks, is built through
		// its PluginProperties constructor. It is registered with the manager before init and
		// reported ready after it.
		IPlugin plugin = (IPlugin) Class.forName(props.getProperty("mainclass").trim())
				.getConstructor(PluginProperties.class).newInstance(props);
		PluginManager.getInstance().addPlugin(plugin);
		plugin.init();
		PluginManager.getInstance().pluginReady(plugin);
	}

	/** Runs a prompt command and returns what it printed. */
	static String run(String line) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The print stream flushes on each write, so the buffer holds everything printed before it
		// is turned into a string.
		PluginManager.getInstance().executeCommand(line, new PrintStream(out, true));
		return out.toString();
	}

	static List<String> buttonNames(Palette palette) {
		List<String> names = new ArrayList<String>();
		for (Component c : palette.getComponents()) {
			// Every palette component must be a JToggleButton; its tooltip, such as "task Tool",
			// serves as the name.
			names.add(((JToggleButton) c).getToolTipText());
		}
		return names;
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Chooses the tool of the palette button of that frame and presses it from one point to another. */
	private static void useTool(String tool, String frame, Point from, Point to) throws Exception {
		Palette palette = ToolRegistry.getInstance().getModelingTool(tool).getToolPalette();
		// The button is found by its tooltip; if no button has that tooltip, indexOf returns -1
		// and the array access throws.
		JToggleButton b = (JToggleButton) palette.getComponents()[buttonNames(palette).indexOf(frame + " Tool")];
		onEdt(() -> {
			// The click selects the button's tool as the editor's current tool. The press, drag
			// and release then go to that tool at the view, so equal points create a figure there
			// and two points drag a connection between figures.
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			DrawingView view = GuiPlugin.getCurrent().getDrawingEditor().view();
			CH.ifa.draw.framework.Tool t = GuiPlugin.getCurrent().getDrawingEditor().tool();
			Component c = (Component) view;
			t.mouseDown(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, from.x, from.y, 1, false), from.x, from.y);
			t.mouseDrag(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, to.x, to.y, 1, false), to.x, to.y);
			t.mouseUp(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, to.x, to.y, 1, false), to.x, to.y);
		});
	}

	/** Opens a new model drawing through "model -s" and draws start, two tasks, gateway, end and flows. */
	private ModelDrawing drawProcess() throws Exception {
		assertEquals("", run("rmt BPMN"));
		run("model -s " + tmp.newFile("drawn.bpmn-sl"));
		// Flushes the event queue so the drawing opened by the model command is the current one.
		onEdt(() -> {
		});
		ModelDrawing d = (ModelDrawing) GuiPlugin.getCurrent().getGui().drawing();
		// A node of each frame is placed at the matching point; the two task frames give the model
		// five classifiers.
		Point[] at = {new Point(20, 100), new Point(100, 90), new Point(250, 95), new Point(350, 40), new Point(500, 100)};
		String[] frames = {"start-event", "task", "xor-decision-gateway", "task", "end-event"};
		for (int i = 0; i < at.length; i++) {
			useTool("BPMN", frames[i], at[i], at[i]);
		}
		for (int i = 0; i + 1 < at.length; i++) {
			// Each flow starts and ends 5 pixels inside the nodes' corners, so the press lands on
			// a figure. Joining each node to the next gives four flows.
			useTool("BPMN", "sequence-flow", new Point(at[i].x + 5, at[i].y + 5), new Point(at[i + 1].x + 5, at[i + 1].y + 5));
		}
		return d;
	}

	private static List<String> frames(Model m) {
		// Sorting the frames makes two models comparable whatever order they list their
		// classifiers in.
		return ((List<Object>) m.getAllClassifiers().asList()).stream()
				.map(c -> ((de.elririo.agent.repr.common.GenericKVT) c).getFrame()).sorted().collect(Collectors.toList());
	}

	@Test
	public void rmtActivatesThePaletteInTheToolConfigurationsOrder() throws Exception {
		assertEquals("", run("rmt BPMN"));
		onEdt(() -> {
		});
		Palette palette = ToolRegistry.getInstance().getCurrentlyActiveModelingTool().getToolPalette();
		List<String> expected = new ArrayList<String>();
		for (String f : BPMN_ORDER) {
			expected.add(f + " Tool");
		}
		assertEquals(expected, buttonNames(palette));
		// The activated palette is installed in the GUI's palette holder.
		assertTrue(palette.getParent() == GuiPlugin.getCurrent().getPaletteHolder());
	}

	@Test
	public void drawnFiguresAndFlowsFormTheModel() throws Exception {
		ModelDrawing d = drawProcess();
		Model m = d.exportModel();
		assertEquals(5, m.getAllClassifiers().size());
		assertEquals(4, m.getAllRelations().size());
		NodeFigure start = d.getNodes().stream().filter(n -> n.getClassifier().getFrame().equals("start-event")).findAny().get();
		// The start event's box sits exactly where it was pressed, at (20, 100).
		assertEquals(new Point(20, 100), start.displayBox().getLocation());
	}

	@Test
	public void modelExportWritesSlTextThatImportOpensAsANewDrawing() throws Exception {
		ModelDrawing d = drawProcess();
		File out = new File(tmp.getRoot(), "out.bpmn-sl");
		run("model -e " + out);
		String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("(default-model :classifiers (sequence ("));
		// Splitting on "(sequence-flow " gives one more piece than it has matches, so four flows
		// leave five pieces.
		assertEquals(4, text.split("\\(sequence-flow ").length - 1);
		run("model -i " + out);
		Drawing imported = GuiPlugin.getCurrent().getGui().drawing();
		// Importing opens a second drawing rather than reloading the first one.
		assertNotEquals(d, imported);
		Model m = ((ModelDrawing) imported).exportModel();
		assertEquals(frames(d.exportModel()), frames(m));
		assertEquals(4, m.getAllRelations().size());
	}

	@Test
	public void modelSyncFollowsTheFileAndSyncNowWritesTheDrawingBack() throws Exception {
		File f = tmp.newFile("sync.bpmn-sl");
		run("rmt BPMN");
		run("model -s " + f);
		onEdt(() -> {
		});
		ModelDrawing d = (ModelDrawing) GuiPlugin.getCurrent().getGui().drawing();
		Files.write(f.toPath(), "(business-process-model :classifiers (sequence (task :id a :text A) (end-event :id b)) :relations (sequence (sequence-flow :from a :to b)))".getBytes(StandardCharsets.UTF_8));
		// Polls up to 100 times at 100 ms, about ten seconds, until the edge written to the file
		// shows up in the drawing.
		for (int i = 0; i < 100 && d.getEdges().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(2, d.getNodes().size());
		assertEquals(1, d.getEdges().size());
		// The file is deleted first, so the text read afterwards can only be what syncnow wrote
		// from the drawing.
		Files.delete(f.toPath());
		run("syncnow");
		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("(task ") && text.contains("(end-event ") && text.contains("(sequence-flow "));
	}

	@Test
	public void modelSyncReloadsAFileWrittenBackToItsFormerText() throws Exception {
		File f = tmp.newFile("revert.bpmn-sl");
		byte[] one = "(business-process-model :classifiers (sequence (task :id a)))".getBytes(StandardCharsets.UTF_8);
		Files.write(f.toPath(), one);
		run("rmt BPMN");
		run("model -s " + f);
		ModelDrawing d = (ModelDrawing) GuiPlugin.getCurrent().getGui().drawing();
		assertEquals(1, d.getNodes().size());
		Files.write(f.toPath(), "(business-process-model :classifiers (sequence (task :id a) (end-event :id b)))".getBytes(StandardCharsets.UTF_8));
		for (int i = 0; i < 100 && d.getNodes().size() != 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, d.getNodes().size());
		// Writing back the very first text must reload it, even though this content was read
		// before; the node count drops back to 1.
		Files.write(f.toPath(), one);
		for (int i = 0; i < 100 && d.getNodes().size() != 1; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, d.getNodes().size());
	}

	@Test
	public void layoutEnginesMoveAndStyleTheFigures() throws Exception {
		ModelDrawing d = drawProcess();
		// The layout commands find their target drawing by this name.
		d.setName("layout-target");
		List<Point> before = d.getNodes().stream().map(n -> n.displayBox().getLocation()).collect(Collectors.toList());
		assertEquals("", run("layout -e arbitrary -t layout-target"));
		List<Point> after = d.getNodes().stream().map(n -> n.displayBox().getLocation()).collect(Collectors.toList());
		assertNotEquals(before, after);
		File style = tmp.newFile("s.stm-sl");
		// The stylesheet gives task classifiers a default size of 140 by 70, so every task's box
		// must become 140 wide.
		Files.write(style.toPath(), "(stylesheet :classifiers (sequence (classifier-style :target-type task :default-dimension (dimension :width 140 :height 70))))".getBytes(StandardCharsets.UTF_8));
		run("layout -e stylesheet -t layout-target -f " + style);
		for (NodeFigure n : d.getNodes()) {
			if (n.getClassifier().getFrame().equals("task")) {
				assertEquals(140, n.displayBox().width);
			}
		}
	}

	@Test
	public void generateToolsRegistersAToolThatRmtActivates() {
		// The tool is generated from a model ontology, a tool configuration and a stylesheet, and
		// its palette then holds exactly two buttons in this order.
		run("generateTools -n Generated -m net.cybero.rmt.toolconfigurationmodel.ontology.ToolConfigurationModelOntology"
				+ " -c ontology/ToolConfigurationToolConfiguration.tcm-sl -s ontology/ToolConfigurationStylesheet.stm-sl");
		assertEquals("", run("rmt Generated"));
		assertEquals(java.util.Arrays.asList("model-type-definition Tool", "tool-mapping Tool"),
				buttonNames(ToolRegistry.getInstance().getCurrentlyActiveModelingTool().getToolPalette()));
	}

	@Test
	public void generateToolsWithoutConfigurationAndStylesheet() throws Exception {
		run("generateTools -n Bare -m net.cybero.rmt.bpmn.ontology.BPMNMetamodelOntology");
		assertEquals("", run("rmt Bare"));
		List<String> names = buttonNames(ToolRegistry.getInstance().getCurrentlyActiveModelingTool().getToolPalette());
		// Without a configuration the palette still gets a button for each of the eight BPMN
		// frames, but their order is not checked.
		assertEquals(BPMN_ORDER.length, names.size());
		assertTrue(names.containsAll(java.util.Arrays.stream(BPMN_ORDER).map(f -> f + " Tool").collect(Collectors.toList())));
		// a flow drawn with the tool that has no stylesheet
		run("model -s " + tmp.newFile("bare.bpmn-sl"));
		useTool("Bare", "task", new Point(20, 20), new Point(20, 20));
		useTool("Bare", "task", new Point(200, 20), new Point(200, 20));
		// The flow runs from inside the first task at (20, 20) to inside the second at (200, 20).
		// It must give one edge even though this tool has no stylesheet.
		useTool("Bare", "sequence-flow", new Point(25, 25), new Point(205, 25));
		assertEquals(1, ((ModelDrawing) GuiPlugin.getCurrent().getGui().drawing()).getEdges().size());
	}

	@Test
	public void modelSyncTakesAFileNameWithoutAFolder() throws Exception {
		// A bare name in the working directory, made unique with nanoTime and deleted in finally
		// whatever the outcome.
		File f = new File("rel-" + System.nanoTime() + ".bpmn-sl");
		try {
			run("rmt BPMN");
			assertEquals("", run("model -s " + f.getName()));
			ModelDrawing d = (ModelDrawing) GuiPlugin.getCurrent().getGui().drawing();
			Files.write(f.toPath(), "(business-process-model :classifiers (sequence (task :id a)))".getBytes(StandardCharsets.UTF_8));
			for (int i = 0; i < 100 && d.getNodes().isEmpty(); i++) {
				Thread.sleep(100);
			}
			assertEquals(1, d.getNodes().size());
		} finally {
			f.delete();
		}
	}

	@Test
	public void aDoubleClickOnTheRetractionHandleRetractsOnceAndShowsIt() throws Exception {
		run("rmt Tool Configuration");
		run("model -s " + tmp.newFile("retract.tcm-sl"));
		useTool("Tool Configuration", "tool-mapping", new Point(40, 40), new Point(40, 40));
		ModelDrawing d = (ModelDrawing) GuiPlugin.getCurrent().getGui().drawing();
		net.cybero.rmt.slfigures.KVTFigure f = (net.cybero.rmt.slfigures.KVTFigure) d.getNodes().iterator().next();
		RetractionHandle h = (RetractionHandle) f.handles().stream().filter(RetractionHandle.class::isInstance).findFirst().get();
		DrawingView view = GuiPlugin.getCurrent().getDrawingEditor().view();
		onEdt(() -> {
			// Two presses with click counts 1 and then 2 make up a double click on the handle.
			for (int clicks = 1; clicks <= 2; clicks++) {
				h.invokeStart(new MouseEvent((Component) view, MouseEvent.MOUSE_PRESSED, 0, 0, 45, 45, clicks, false), 45, 45, view);
			}
		});
		assertTrue(h.isClosed);
		// Once the figure is retracted, it no longer offers a handle for adding attributes.
		assertTrue(f.handles().stream().noneMatch(net.cybero.rmt.slfigures.AddAttributeHandle.class::isInstance));
	}

	@Test
	public void toolConfigurationToolEditsAndExportsItsOwnModel() throws Exception {
		run("rmt Tool Configuration");
		run("model -s " + tmp.newFile("own.tcm-sl"));
		onEdt(() -> {
		});
		useTool("Tool Configuration", "tool-mapping", new Point(40, 40), new Point(40, 40));
		onEdt(() -> {
		});
		ModelDrawing d = (ModelDrawing) GuiPlugin.getCurrent().getGui().drawing();
		((net.cybero.rmt.slfigures.KVTFigure) d.getNodes().iterator().next()).addAttribute("icon", "bpmn/task");
		File out = new File(tmp.getRoot(), "own-out.tcm-sl");
		run("model -e " + out);
		String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("(tool-mapping :icon bpmn/task"));
	}

	@Test
	public void aValueTupleTypedAsAnAttributeValueIsStored() throws Exception {
		net.cybero.rmt.slfigures.KVTFigure figure = new net.cybero.rmt.slfigures.KVTFigure(new de.elririo.agent.repr.common.GenericKVT("entry"));
		// The typed text is taken as a sequence value, and the KVT prints it back under the items
		// key as (sequence a b).
		figure.notifyValueTextChanged("items", "(sequence a b)");
		assertEquals("(entry :items (sequence a b))", figure.getKvt().toString());
	}

	@Test
	public void bpmnaipAddsItsAgentTasksAndEvents() {
		assertEquals("", run("rmt BPMNAIP"));
		List<String> names = buttonNames(ToolRegistry.getInstance().getCurrentlyActiveModelingTool().getToolPalette());
		// The BPMNAIP palette has 13 buttons, among them the agent tasks and events listed.
		assertEquals(13, names.size());
		assertTrue(names.containsAll(java.util.Arrays.asList("dc-exchange-task Tool", "kb-access-task Tool",
				"incoming-agent-message-event Tool", "incoming-agent-message-start-event Tool", "outgoing-agent-message-event Tool")));
	}

	/**
	 * The "PTNet generator" item maps each classifier to the net component named after its frame
	 * in ./ptnet-components; here the components are drawings made for the test.
	 */
	@Test
	public void transformationMenuItemMapsClassifiersToNetComponents() throws Exception {
		ModelDrawing d = drawProcess();
		File dir = tmp.newFolder("ptnet-components");
		// Each component is a drawing with one 20-by-20 place and a text of the frame plus
		// ${text}, saved as frame.rnw in the folder.
		for (String frame : new String[] {"start-event", "task", "xor-decision-gateway", "end-event"}) {
			CPNDrawing component = new CPNDrawing();
			PlaceFigure place = new PlaceFigure();
			place.displayBox(new Point(0, 0), new Point(20, 20));
			component.add(place);
			component.add(new CPNTextFigure(frame + " ${text}"));
			assertTrue(DrawingFileHelper.saveDrawing(component, new File(dir, frame + ".rnw"), null));
		}
		// a gateway without a component in the folder gets no figures
		useTool("BPMN", "parallel-fork-gateway", new Point(600, 100), new Point(600, 100));
		// The item is clicked while user.dir points at the temporary folder; the old value is
		// restored in finally even if the click throws.
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", tmp.getRoot().getPath());
		try {
			JMenuItem item = findItem(GuiPlugin.getCurrent().getGuiFrame().getJMenuBar().getSubElements(), "PTNet generator");
			onEdt(item::doClick);
		} finally {
			System.setProperty("user.dir", userDir);
		}
		Drawing net = GuiPlugin.getCurrent().getGui().drawing();
		assertTrue(net instanceof CPNDrawing);
		List<Figure> figures = Collections.list(net.figures());
		// Each generated place carries in parentId the id of the node it came from. The gateway
		// without a component is left out of the expected ids.
		List<String> ids = d.getNodes().stream().filter(n -> !"parallel-fork-gateway".equals(n.getClassifier().getFrame()))
				.map(NodeFigure::getId).sorted().collect(Collectors.toList());
		assertEquals(ids, figures.stream().filter(f -> f instanceof PlaceFigure)
				.map(f -> (String) ((PlaceFigure) f).getAttribute("parentId")).sorted().collect(Collectors.toList()));
		// ${text} is replaced with a task's own text, which is empty for drawn tasks, so both
		// tasks give the text "task ".
		assertEquals(2, figures.stream().filter(f -> f instanceof CPNTextFigure && ((CPNTextFigure) f).getText().equals("task ")).count());
		// the drawn flows name no ports, so they connect no arcs
		assertEquals(0, figures.stream().filter(f -> f instanceof de.elririo.gui.ArcConnection).count());
		// the place/transition generator takes the components from the folder it is given
		java.net.URL components = dir.toURI().toURL();
		// Built with the folder's URL, the generator finds the same components and again makes one
		// place per mapped node.
		onEdt(() -> new net.cybero.rmt.transformation.PTNetGenerator(components).transform(d));
		assertEquals(ids.size(), Collections.list(GuiPlugin.getCurrent().getGui().drawing().figures()).stream()
				.filter(f -> f instanceof PlaceFigure).count());
	}

	private static JMenuItem findItem(javax.swing.MenuElement[] elements, String text) {
		for (javax.swing.MenuElement e : elements) {
			// Any JMenuItem with that text matches, a JMenu included; the search is depth first
			// and returns null when nothing matches.
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
				return (JMenuItem) e;
			}
			JMenuItem found = findItem(e.getSubElements(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void rgGroupsTheSelectionAndTogglesTheGroup() throws Exception {
		ModelDrawing d = drawProcess();
		DrawingView view = GuiPlugin.getCurrent().getDrawingEditor().view();
		onEdt(() -> {
			view.clearSelection();
			d.getNodes().forEach(view::addToSelection);
		});
		// With all five nodes selected, rg wraps them in one retractable group, which becomes the
		// selection and the drawing's first figure.
		assertEquals("", run("rg"));
		RetractableComponentFigure group = (RetractableComponentFigure) view.selection().get(0);
		assertEquals(5, group.getAttached().size());
		assertTrue(Collections.list(d.figures()).get(0) == group);
		Point task = group.getAttached().get(1).displayBox().getLocation();
		// The second rg moves the second grouped figure away, and the third puts it back at its
		// old spot.
		run("rg");
		assertNotEquals(task, group.getAttached().get(1).displayBox().getLocation());
		run("rg");
		assertEquals(task, group.getAttached().get(1).displayBox().getLocation());
		view.clearSelection();
		// With nothing selected, rg prints something instead of returning empty output.
		assertFalse(run("rg").isEmpty());
	}
}

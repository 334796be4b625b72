/*
 * Starts the knowledge base editor through its main on a temporary project and drives its Swing
 * components as a user would, checking the text, trees, error list and files that result. The
 * frame, the project view and the project are static and set once in start, so every test works on
 * the same running editor. Each test opens a file through the project view, then finds the
 * components it needs by walking the frame's component tree. Changes to components run on the
 * event thread through edt, which returns only once the work they queued there has run. What one
 * test saves, such as the value 15 or the "Hello and " edit to Seller.ard, stays in the shared
 * folder and is seen by the tests that run after it.
 */
package de.elririo.agent.kbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.kbe.core.KnowledgeBase;
import de.elririo.agent.kbe.core.search.view.SearchPanel;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.ProjectView;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.EditorView;
import de.elririo.agent.kbe.view.KBEntryView;
import de.elririo.agent.kbe.view.components.ErrorAlertElement;
import de.elririo.agent.kbe.view.components.NewDiagramDialog;
import de.elririo.agent.kbe.view.components.NewKBDialog;
import de.elririo.agent.kbe.view.components.jtreetable.JTreeTable;
import de.elririo.agent.kbe.view.components.xmltable.EntryNode;
import de.elririo.agent.kbe.view.error.ErrorView;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The editor as a user drives it: started by its main, files opened from the project view, the
 * buttons of the tool bar, the entry view and the create dialogs. Needs a display.
 */
public class KnowledgeBaseEditorTest {

	/**
	 * A class rule, so the folder lives as long as the class and every test reads and saves the
	 * same project files.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Gives open the project's name and the File of each of its files by name.
	 */
	private static KBTestProject project;

	private static JFrame frame;

	private static ProjectView projectView;

	@BeforeClass
	public static void start() throws Exception {
		// Skips the whole class when there is no display. stop still runs after a skipped start,
		// which is why it checks frame and project for null.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		project = new KBTestProject("kbe-editor", folder.getRoot());
		// The frame is read on the event thread after main, so the editor has built it by the time
		// it is read.
		KnowledgeBaseEditor.main(new String[0]);
		edt(() -> frame = (JFrame) KnowledgeBaseEditor.getFrame());
		// Takes the first ProjectView in depth-first order; every later call to open goes through
		// this view.
		projectView = find(frame, ProjectView.class).get(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		if (frame != null)
			edt(() -> frame.dispose());
		if (project != null)
			project.remove();
	}

	/**
	 * Runs on the event thread and waits for what it queued there in turn.
	 */
	private static void edt(Runnable runnable) throws Exception {
		// The second, empty invokeAndWait is queued behind anything the runnable queued with
		// invokeLater, so it returns only once that work has also run.
		SwingUtilities.invokeAndWait(runnable);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/**
	 * Walks the tree in preorder and includes the component itself, so get(0) is the first match
	 * in that order.
	 */
	private static <T> List<T> find(Component component, Class<T> type) {
		List<T> retval = new ArrayList<T>();
		if (type.isInstance(component))
			retval.add(type.cast(component));
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				retval.addAll(find(child, type));
		return retval;
	}

	/**
	 * Matches a button by its text or by its action's NAME, because tool bar buttons built from
	 * actions may show no text; the first match in tree order wins, and no match fails the test.
	 */
	private static AbstractButton button(Container container, String name) {
		for (AbstractButton button : find(container, AbstractButton.class)) {
			Action action = button.getAction();
			if (name.equals(button.getText()) || (action != null && name.equals(action.getValue(Action.NAME))))
				return button;
		}
		throw new AssertionError("no button " + name);
	}

	/**
	 * Polls up to 100 times, 100 ms apart (about 10 s), for a showing window of the type other
	 * than the main frame; a null titleStart accepts any title.
	 */
	private static <T extends Window> T waitForWindow(Class<T> type, String titleStart) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && type.isInstance(window) && window != frame
						&& (titleStart == null || ((JDialog) window).getTitle().startsWith(titleStart)))
					return type.cast(window);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	private static void open(String fileName) throws Exception {
		// Selecting the file in the project view is what loads it into the editor, and edt makes
		// sure the load has finished on return.
		edt(() -> projectView.selectFile(project.file(fileName), project.name));
	}

	private static JTextPane source() {
		// The first text pane in the frame is taken as the source view of the open file.
		return find(frame, JTextPane.class).get(0);
	}

	private static JTabbedPane tabs(String firstTitle) {
		// Editor tab panes are told apart by their first tab's title; under "Source", index 1 is
		// the tree table view.
		for (JTabbedPane tabs : find(frame, JTabbedPane.class))
			if (tabs.getTabCount() > 0 && firstTitle.equals(tabs.getTitleAt(0)))
				return tabs;
		throw new AssertionError("no tabs " + firstTitle);
	}

	private static void expandAll(JTree tree) throws Exception {
		edt(() -> {
			// getRowCount is read again on each pass, so rows revealed by expanding row i are
			// expanded later in the same loop and every level ends up open.
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
		});
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void opensRoleDefinitionAndAgentInterface() throws Exception {
		open("Seller.ard");
		assertTrue(source().getText().contains("roleName=\"Seller\""));
		// The last JTree in tree order is the outline, whose first row is the role's qualified
		// name.
		JTree outline = find(frame, JTree.class).get(find(frame, JTree.class).size() - 1);
		expandAll(outline);
		assertEquals("shop.Seller", outline.getPathForRow(0).getLastPathComponent().toString());
		assertTrue(outline.getRowCount() >= 13);
		edt(() -> tabs("Source").setSelectedIndex(1));
		JTree tree = find(frame, JTreeTable.class).get(0).getTree();
		expandAll(tree);
		// The table shows one row per tree row, so its row count follows the expanded tree.
		assertEquals(tree.getRowCount(), find(frame, JTreeTable.class).get(0).getRowCount());
		assertTrue(tree.getRowCount() > 30);

		open("ITrade.aid");
		assertTrue(source().getText().contains("<AgentInterface name=\"ITrade\""));
		// A well-formed interface leaves the error list empty.
		assertEquals(0, find(find(frame, ErrorView.class).get(0), JList.class).get(0).getModel().getSize());
		// the editor's model knows the knowledge base it shows
		EditorModel model = find(frame, EditorView.class).get(0).getEditorModel();
		assertEquals(KnowledgeBase.MODUS_XML, model.getFormatModus());
		assertTrue(model.isLoadedFromSourceFile());
	}

	@Test
	public void editedEntryValueIsSaved() throws Exception {
		open("Seller.ard");
		edt(() -> tabs("Source").setSelectedIndex(1));
		JTree tree = find(frame, JTreeTable.class).get(0).getTree();
		expandAll(tree);
		// Selecting the "stock" row fills the entry view: field 0 holds the name and field 1 the
		// value. Edit applies the new value to the model and Save writes it, so the file then
		// holds 15.
		edt(() -> {
			for (int i = 0; i < tree.getRowCount(); i++) {
				Object node = tree.getPathForRow(i).getLastPathComponent();
				if (node instanceof EntryNode && ((EntryNode) node).entry.getName().equals("stock"))
					tree.setSelectionRow(i);
			}
		});
		KBEntryView entryView = find(frame, KBEntryView.class).get(0);
		List<JTextField> fields = find(entryView, JTextField.class);
		assertEquals("stock", fields.get(0).getText());
		edt(() -> fields.get(1).setText("15"));
		edt(() -> button(entryView, "Edit").doClick());
		edt(() -> button(frame, "Save").doClick());

		assertTrue(read(project.file("Seller.ard")).contains("<value>15</value>"));
	}

	@Test
	public void undoAndRedoInSource() throws Exception {
		open("Seller.ard");
		JTextPane source = source();
		String before = source.getText();
		edt(() -> {
			try {
				// One insertion before "Welcome" is a single undoable edit: Undo brings back
				// exactly the text from before, and Redo brings back "Hello and Welcome".
				source.getDocument().insertString(before.indexOf("Welcome"), "Hello and ", null);
			} catch (BadLocationException e) {
				throw new AssertionError(e);
			}
		});
		edt(() -> button(frame, "Undo").doClick());
		assertEquals(before, source.getText());
		edt(() -> button(frame, "Redo").doClick());
		assertTrue(source.getText().contains("Hello and Welcome"));
		// Saving keeps the edit in Seller.ard for the tests that run after this one.
		edt(() -> button(frame, "Save").doClick());
	}

	@Test
	public void findSelectsTheWord() throws Exception {
		open("Seller.ard");
		edt(() -> button(frame, "Find").doClick());
		SearchPanel searchPanel = find(frame, SearchPanel.class).get(0);
		edt(() -> {
			find(searchPanel, JTextField.class).get(0).setText("GREETING");
			button(searchPanel, "Find").doClick();
		});
		// The search term "GREETING" selects "greeting" in the source, so matching ignores case.
		assertEquals("greeting", source().getSelectedText());
	}

	@Test
	public void malformedFileShowsParserErrorAndRedIndicator() throws Exception {
		open("Broken.ard");
		JList errors = find(find(frame, ErrorView.class).get(0), JList.class).get(0);
		assertEquals(1, errors.getModel().getSize());
		assertTrue(errors.getModel().getElementAt(0).toString().contains("entry"));
		// The indicator's state is kept in its private field "errors"; reflection reads it, and
		// true is the red state.
		java.lang.reflect.Field red = ErrorAlertElement.class.getDeclaredField("errors");
		red.setAccessible(true);
		assertTrue((Boolean) red.get(find(frame, ErrorAlertElement.class).get(0)));
	}

	@Test
	public void missingFileOpensEmptyWithALoaderError() throws Exception {
		// Gone.ard is not in the folder. The editor opens empty, lists one "Couldn't read" error,
		// and Save does not create the file. Opening Seller.ard afterwards shows that the editor
		// still loads files.
		open("Gone.ard");
		JList errors = find(find(frame, ErrorView.class).get(0), JList.class).get(0);
		assertEquals(1, errors.getModel().getSize());
		assertTrue(errors.getModel().getElementAt(0).toString().contains("Couldn't read"));
		assertEquals("", source().getText());
		edt(() -> button(frame, "Save").doClick());
		assertFalse(project.file("Gone.ard").exists());
		open("Seller.ard");
		assertTrue(source().getText().contains("roleName=\"Seller\""));
	}

	@Test
	public void newRoleDefinitionAndAgentInterfaceAreCreatedInTheProject() throws Exception {
		open("Seller.ard");
		// The click is queued without waiting, so the test thread stays free to find and answer
		// the dialog it opens.
		SwingUtilities.invokeLater(() -> button(projectView, "New Role Definition").doClick());
		NewKBDialog dialog = waitForWindow(NewKBDialog.class, null);
		// The name "2 Buyers" is refused: a dialog titled "Can't create…" appears and the create
		// dialog stays open for another name.
		edt(() -> find(dialog, JTextField.class).get(0).setText("2 Buyers"));
		SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
		JDialog refusal = waitForWindow(JDialog.class, "Can't create");
		edt(() -> refusal.dispose());
		assertTrue(dialog.isShowing());

		edt(() -> {
			find(dialog, JTextField.class).get(0).setText("Buyer");
			// The new role Buyer inherits from shop.Seller, so its file carries the inheritance
			// relation and Seller's "stock" entry.
			find(dialog, JComboBox.class).get(0).setSelectedItem("shop.Seller");
		});
		SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
		// Polls up to about 10 s for the file to appear; the empty edt pass after it lets the
		// editor's queued work finish before the file is read.
		for (int i = 0; i < 100 && !project.file("Buyer.ard").exists(); i++)
			Thread.sleep(100);
		edt(() -> {
		});
		String buyer = read(project.file("Buyer.ard"));
		assertTrue(buyer.contains("relatedTo=\"InheritanceRelation=shop.Seller\""));
		assertTrue(buyer.contains("<name>stock</name>"));
		// The created file is also registered among the project's files.
		assertTrue(ProjectManager.getInstance().getProject(project.name).getProjectFiles().contains("Buyer.ard"));

		SwingUtilities.invokeLater(() -> button(projectView, "New AgentInterface").doClick());
		NewKBDialog interfaceDialog = waitForWindow(NewKBDialog.class, null);
		edt(() -> {
			find(interfaceDialog, JTextField.class).get(0).setText("IBuy");
			// The new interface IBuy from shop.ITrade takes over ITrade's "sell" entry.
			find(interfaceDialog, JComboBox.class).get(0).setSelectedItem("shop.ITrade");
		});
		SwingUtilities.invokeLater(() -> button(interfaceDialog, "OK").doClick());
		for (int i = 0; i < 100 && !project.file("IBuy.aid").exists(); i++)
			Thread.sleep(100);
		edt(() -> {
		});
		assertTrue(read(project.file("IBuy.aid")).contains("<name>sell</name>"));
	}

	@Test
	public void correctRelationRestoresTheRequiredEntry() throws Exception {
		open("Seller.ard");
		edt(() -> {
			try {
				String text = source().getText();
				// Cuts out the whole entry holding "sell": from the last "<entry" before the name
				// up to the end of the next "</entry>". For example, with "<entry" at 100 and
				// "</entry>" at 180, it removes 180 + 8 − 100 = 88 characters from 100.
				int start = text.lastIndexOf("<entry", text.indexOf("<name>sell</name>"));
				int end = text.indexOf("</entry>", start) + "</entry>".length();
				source().getDocument().remove(start, end - start);
			} catch (BadLocationException e) {
				throw new AssertionError(e);
			}
		});
		assertFalse(source().getText().contains("<name>sell</name>"));
		// "Correct Relation" puts back the entry that the role's relation requires.
		edt(() -> button(frame, "Correct Relation").doClick());
		assertTrue(source().getText().contains("<name>sell</name>"));
		edt(() -> button(frame, "Save").doClick());
	}

	@Test
	public void projectViewShowsAddedPackageAndFile() throws Exception {
		// Extra.ard is a copy of the Seller role with its name replaced, added under a new package
		// "roles".
		project.write("Extra.ard", KBTestProject.SELLER.replace("\"Seller\"", "\"Extra\""));
		edt(() -> {
			try {
				ProjectManager.getInstance().addPackageToProject(project.name, "roles");
				ProjectManager.getInstance().addFileToProject(project.name, "roles", project.file("Extra.ard"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		List<String> nodes = new ArrayList<String>();
		JTree tree = find(projectView, JTree.class).get(0);
		for (Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e
				.hasMoreElements();)
			nodes.add(e.nextElement().toString());
		assertTrue(nodes.contains("roles"));
		assertTrue(nodes.contains("Extra.ard"));
		// projects.xml is read from the working directory, where the project manager stores the
		// package and file just added.
		String projects = read(new File("projects.xml"));
		assertTrue(projects.contains("<Package name=\"roles\">"));
		assertTrue(projects.contains("Extra.ard"));
		open("Extra.ard");
		assertTrue(source().getText().contains("roleName=\"Extra\""));
	}

	@Test
	public void newDiagramLeavesAnExistingDiagramOfThatName() throws Exception {
		project.write("Plan.mad", "kept");
		open("Seller.ard");
		SwingUtilities.invokeLater(() -> button(projectView, "New MA-Diagram").doClick());
		NewDiagramDialog dialog = waitForWindow(NewDiagramDialog.class, null);
		edt(() -> {
			find(dialog, JTextField.class).get(0).setText("Plan");
			// The OK action is run directly with a null event on the event thread, instead of
			// through a click.
			button(dialog, "OK").getAction().actionPerformed(null);
		});
		edt(() -> {
		});
		// The existing Plan.mad keeps its content "kept".
		assertEquals("kept", project.read("Plan.mad"));
	}

}

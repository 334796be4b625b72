/*
 * Loads the platform plug-in through PlatformFixture and makes sure a net "mapa" with three
 * channel places exists. It writes a one-agent MAS file into a KBTestProject and builds the
 * MASEditor view, with its first additional editor, in one panel on the event dispatch thread.
 * Buttons are pressed through click, and any dialog a click opens is answered by a DialogAnswer
 * started just before it. Table rows are read through rows, and edt runs all Swing work on the
 * dispatch thread, rethrowing failures. After Start System the test polls the platform net's
 * start_agent place for the start tuple and checks the agent's saved state inside it.
 */
package de.elririo.agent.modeller.mas.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.kbe.KBTestProject;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.components.jtreetable.JTreeTable;
import de.elririo.agent.kbe.view.components.xmltable.ConstructorCallNode;
import de.elririo.agent.kbe.view.components.xmltable.EntryNode;
import de.elririo.agent.modeller.DialogAnswer;
import de.elririo.agent.modeller.mas.MASModelManager;
import de.elririo.agent.platform.PlatformService;
import de.elririo.agent.viewer.PlatformFixture;
import de.elririo.net.Net;
import de.elririo.net.NetInstance;
import de.elririo.net.NetNotFoundException;
import de.elririo.net.Place;
import de.elririo.unify.Tuple;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MAS editor on a MAS file: it lists the agents with their roles, adds, edits and removes
 * one, saves an agent's state, and starts and stops the system on a platform of the MAPA platform
 * plug-in. The platform net is not in the repository: its channels are places that keep what they
 * get. Needs a display.
 */
public class MASEditorTest {

	/**
	 * One agent seller1 with role shop.Seller on the platform masPlatform, which is looked up by
	 * that name later. Its kbNetName appears in the start tuple.
	 */
	private static final String MAS = "<MASModel xmlns=\"http://tempuri.org/XMLSchema.xsd\" MASName=\"Shop\">"
			+ "<Agent CAPAPlattform=\"masPlatform\"><agentName>seller1</agentName><kbNetName>wissensbasisKBE</kbNetName>"
			+ "<roleName>shop.Seller</roleName><instancesToStart>1</instancesToStart></Agent></MASModel>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private KBTestProject project;

	@After
	public void removeProject() throws Exception {
		if (project != null)
			project.remove();
	}

	@Test
	public void agentsAreEditedAndTheSystemRunsOnAPlatform() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		PlatformService mapa = (PlatformService) PlatformFixture.load("/de/elririo/agent/mapaplatform/plugin.cfg",
				"de.elririo.agent.platform.MAPA");
		try {
			// The net is built only when forName throws NetNotFoundException, so an existing one
			// is reused.
			Net.forName("mapa");
		} catch (NetNotFoundException e) {
			Net net = new Net("mapa");
			for (String channel : new String[] { "startup", "start_agent", "terminate" })
				new Place(net, channel);
		}
		project = new KBTestProject("mas-editor", folder.getRoot());
		File mas = project.write("shop.mas", MAS);
		EditorModel model = new EditorModel() {
			{
				setEditorProject(project.name);
			}
		};
		model.setEditorFile(mas);
		// Both views share one panel, so find and click search a single tree.
		JPanel view = edt(() -> {
			MASEditor editor = new MASEditor(model);
			JPanel panel = new JPanel();
			panel.add(editor.getView());
			panel.add(editor.getAdditionalEditors()[0].getEditorView());
			return panel;
		});
		JTable table = DialogAnswer.find(view, JTable.class);
		// Columns 0, 1 and 3 joined by spaces, one string per row.
		assertEquals("[seller1 [shop.Seller] 0/1]", rows(table));

		// Started before the click so it is polling when the modal dialog blocks the button's
		// handler. The fill step names the agent and picks the first entry of the list.
		DialogAnswer add = new DialogAnswer("New Agent", w -> {
			DialogAnswer.find(w, JTextField.class).setText("buyer1");
			DialogAnswer.find(w, JList.class).setSelectedIndex(0);
		}, "OK");
		click(view, "Add Agent");
		// click has returned, so the dialog is closed and the answerer can stop.
		add.finish();
		select(table, 1);
		// Setting the spinner to 2 turns buyer1's "0/1" into "0/2".
		DialogAnswer edit = new DialogAnswer("Edit Agent", w -> DialogAnswer.find(w, JSpinner.class).setValue(2), "OK");
		click(view, "Edit Agent");
		edit.finish();
		assertEquals("[seller1 [shop.Seller] 0/1, buyer1 [shop.Seller] 0/2]", rows(table));
		select(table, 1);
		// Removing needs no dialog; the selected row 1 is removed.
		click(view, "Remove Agent");
		assertEquals("[seller1 [shop.Seller] 0/1]", rows(table));

		// the agent's state: the stock the seller starts with
		select(table, 0);
		JTreeTable state = DialogAnswer.find(view, JTreeTable.class);
		// All rows are expanded first so the nested nodes get table rows. The walk remembers the
		// value of the last entry row, and a constructor-call row under the entry "stock" gets 20.
		// This relies on an entry's row coming before its constructor-call rows.
		edt(() -> {
			for (int r = 0; r < state.getTree().getRowCount(); r++)
				state.getTree().expandRow(r);
			String entry = null;
			for (int r = 0; r < state.getRowCount(); r++) {
				TreePath path = state.getTree().getPathForRow(r);
				if (path.getLastPathComponent() instanceof EntryNode)
					entry = String.valueOf(state.getValueAt(r, 1));
				if (path.getLastPathComponent() instanceof ConstructorCallNode && "stock".equals(entry))
					state.setValueAt("20", r, 1);
			}
			return null;
		});
		click(view, "Save");
		// A new manager reads the file, so the check is on what was saved, not on the editor's
		// memory.
		MASModelManager saved = new MASModelManager(project.name, mas);
		saved.loadMasModel();
		assertEquals("20", saved.getAllAgentsInModel()[0].getDefaultValues("shop.Seller")[0].getConstructorCall());

		click(view, "Start System");
		Tuple start = null;
		// Up to 100 rounds of 100 ms, about ten seconds. Each round flushes the fixture and takes
		// a token from start_agent once the platform's net exists.
		for (int i = 0; i < 100 && start == null; i++) {
			PlatformFixture.flush();
			NetInstance platformNet = mapa.getPlatformNet("masPlatform");
			if (platformNet != null)
				for (Place p : platformNet.getNet().places())
					if (p.getName().equals("start_agent"))
						for (Object token : platformNet.getInstance(p).getDistinctTokens())
							start = (Tuple) token;
			Thread.sleep(100);
		}
		// Components 0 and 1 are the agent's name and its kbNetName.
		assertEquals(Arrays.asList("seller1", "wissensbasisKBE"), Arrays.asList(start.asArray()).subList(0, 2));
		StringWriter kb = new StringWriter();
		((Reader) start.getComponent(2)).transferTo(kb);
		// Whitespace is removed so the layout of the sent XML does not matter; the edited stock of
		// 20 must be in it.
		assertTrue(kb.toString(), kb.toString().replaceAll("\\s", "").contains("<name>stock</name><value>20</value>"));
		// the platform plug-in asks whether the simulation ends with its last platform
		DialogAnswer endSimulation = new DialogAnswer("MAPA Plugin terminated", "Yes");
		click(view, "Stop System");
		// Flushed before finish, so the plug-in's question has been asked and answered.
		PlatformFixture.flush();
		endSimulation.finish();
		// After stopping, the platform object for masPlatform is gone.
		assertNull(mapa.getPlatformObject("masPlatform"));
	}

	/**
	 * The table is read on the dispatch thread, where Swing state is kept.
	 */
	private static String rows(JTable table) throws Exception {
		return edt(() -> {
			String[] rows = new String[table.getRowCount()];
			for (int r = 0; r < rows.length; r++)
				rows[r] = table.getValueAt(r, 0) + " " + table.getValueAt(r, 1) + " " + table.getValueAt(r, 3);
			return Arrays.toString(rows);
		});
	}

	private static void select(JTable table, int row) throws Exception {
		edt(() -> {
			table.setRowSelectionInterval(row, row);
			return null;
		});
	}

	/** Clicks the button as a user does; a dialog it opens is answered by a DialogAnswer. */
	private static void click(JPanel view, String text) throws Exception {
		edt(() -> {
			for (AbstractButton b : DialogAnswer.all(view, AbstractButton.class, new java.util.ArrayList<AbstractButton>()))
				if (text.equals(b.getText())) {
					b.doClick();
					return null;
				}
			throw new AssertionError("no button " + text);
		});
	}

	/**
	 * invokeAndWait takes a Runnable, so the result and a caught Exception travel through
	 * one-element arrays, and the Exception is rethrown on the calling thread. An Error such as
	 * click's AssertionError escapes the lambda, and invokeAndWait reports it as an
	 * InvocationTargetException.
	 */
	private static <T> T edt(Callable<T> c) throws Exception {
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = c.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		// Unchecked cast to the caller's expected type.
		return (T) result[0];
	}
}

/*
 * Builds a three-element diagram in memory, saves it as a .mad file in a temporary KBTestProject,
 * and points ConvertDiagramAction at the project and that file. Each run call starts a
 * DialogAnswer for the override question, invokes the action on the event dispatch thread and
 * returns the messages of the questions it asked. The first run writes every file. Later runs are
 * checked by which marked files survive and by how many questions were asked.
 */
package de.elririo.agent.modeller.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.agent.kbe.KBTestProject;
import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.RoleDefinitionKB;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.EditorView;
import de.elririo.agent.modeller.DialogAnswer;
import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.DependencyRelation;
import de.elririo.agent.modeller.diagram.Diagram;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramModell;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.ImplementationRelation;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.agent.ServiceDescriptionEntry;
import de.elririo.agent.modeller.diagram.agent.StateDescriptionEntry;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;
import de.elririo.agent.repr.acl.ServiceDescription;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Create ARDs/AIDs" on a diagram of a role implementing an interface and a role depending on it:
 * it writes the .ards and the .aid into the project, the roles valid; run again, it asks before
 * overwriting each of them. Needs a display.
 */
public class ConvertDiagramActionTest {

	/**
	 * Each test gets a fresh root folder, which is removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private KBTestProject project;

	@After
	public void removeProject() throws Exception {
		// The project is still null when Assume skipped the test, because the assumption is
		// checked before the project is created.
		if (project != null)
			project.remove();
	}

	@Test
	public void kbsAreWrittenAndOverwrittenOnlyWhenAllowed() throws Exception {
		// The override questions are real modal dialogs, so without a display the test is skipped.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		project = new KBTestProject("from-diagram", folder.getRoot());
		// The instance is discarded, so only what setEditorProject stores beyond this object
		// matters. The action's conversion depends on it.
		new EditorModel() {
			{
				setEditorProject(project.name);
			}
		};
		File mad = project.file("buyer.mad");
		DrawingFileHelper.saveAsStorableOutput(drawing(), mad, new Point(1, 1), new Dimension(100, 100), false);
		ConvertDiagramAction action = new ConvertDiagramAction(new EditorView());
		action.projectSelected(project.name);
		action.fileSelected(mad);

		// No files exist yet, so nothing is asked and the "Cancel" answer is never used.
		assertEquals(0, run(action, "Cancel").size());
		RoleDefinitionKB buyer = new RoleDefinitionKB(project.file("Buyer.ard"), true);
		assertTrue(buyer.isValid());
		// Relations are stored as "RelationName=qualified end", and the role that starts the
		// relation keeps it.
		assertEquals("ImplementationRelation=shop.IShop", buyer.getRelationSection().getRelatedTo());
		// Buyer's own entry budget comes first, then sell, taken over from the interface it
		// implements.
		assertEquals("[budget, sell]", Arrays.toString(buyer.getAllEntries()));
		RoleDefinitionKB client = new RoleDefinitionKB(project.file("Client.ard"), true);
		assertTrue(client.isValid());
		assertEquals("DependencyRelation=shop.IShop", client.getRelationSection().getRelatedTo());

		// run again on the files, now marked: the interface is kept, the role overwritten
		String shop = project.read("IShop.aid") + "<!-- kept -->";
		project.write("IShop.aid", shop);
		project.write("Buyer.ard", project.read("Buyer.ard") + "<!-- kept -->");
		// The questions come interface first. The first question (IShop.aid) gets Cancel; the
		// second and third get Override, the last answer given, which repeats.
		assertEquals(Arrays.asList("The Rolefile \"IShop.aid\" is already exists!",
				"The Rolefile \"Buyer.ard\" is already exists!", "The Rolefile \"Client.ard\" is already exists!"),
				run(action, "Cancel", "Override"));
		// Cancel left the interface as it was, marker included.
		assertEquals(shop, project.read("IShop.aid"));
		assertFalse(project.read("Buyer.ard").contains("kept"));
		// Override All holds for its own run only: the next run asks again
		assertEquals(1, run(action, "Override All").size());
		// All three questions come back, showing the earlier Override All did not carry over.
		assertEquals(3, run(action, "Cancel").size());
	}

	/** Runs the action as the button does; the questions asked get the answer. */
	private static List<String> run(ConvertDiagramAction action, String... answers) throws Exception {
		// Started first so its thread is polling when the modal dialog opens inside
		// actionPerformed. The modal dialog runs its own event loop, so the answerer's task on the
		// dispatch thread still gets through.
		DialogAnswer dialogs = new DialogAnswer("Override the Rolefile?", answers);
		SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
		// invokeAndWait has returned, so every dialog has been answered and closed.
		return dialogs.finish();
	}

	/**
	 * A role shop.Buyer implementing the interface shop.IShop, which offers "sell"; a role
	 * shop.Client depending on it, which requires "sell".
	 */
	private static MASDiagramDrawing drawing() throws Exception {
		// Each relation is added to both of its elements, as the editor does.
		DiagramElement shop = new DiagramElement(new ClassifierEntry("Interface", "shop.IShop"));
		shop.addEntry(new DiagramSection("Interface", "ServiceDescription", ServiceDescriptionEntry.class),
				service());
		DiagramElement buyer = new DiagramElement(new ClassifierEntry("AgentRole", "shop.Buyer"));
		buyer.addEntry(new DiagramSection("AgentRole", "StateDescription", StateDescriptionEntry.class),
				new StateDescriptionEntry(new Entry("budget", "java.lang.Integer", "5", new ArrayList(Arrays.asList("int")), null)));
		Relation implementation = new ImplementationRelation(Relation.TYPE_UNIDERICTIONAL, null);
		implementation.setStartElement(buyer);
		implementation.setEndElement(shop);
		buyer.addRelation(implementation);
		shop.addRelation(implementation);
		DiagramElement client = new DiagramElement(new ClassifierEntry("AgentRole", "shop.Client"));
		client.addEntry(new DiagramSection("AgentRole", "RequiredServices", ServiceDescriptionEntry.class), service());
		Relation dependency = new DependencyRelation(Relation.TYPE_UNIDERICTIONAL, null);
		dependency.setStartElement(client);
		dependency.setEndElement(shop);
		client.addRelation(dependency);
		shop.addRelation(dependency);
		Diagram diagram = new Diagram();
		diagram.addDiagramElement(shop);
		diagram.addDiagramElement(buyer);
		diagram.addDiagramElement(client);
		DiagramModell modell = new DiagramModell();
		modell.setDiagram(diagram);
		MASDiagramDrawing drawing = new MASDiagramDrawing();
		drawing.setDiagramModell(modell);
		return drawing;
	}

	/**
	 * A new entry on each call, because the interface and the client each hold their own. The
	 * constructor call "sell" takes one String argument.
	 */
	private static ServiceDescriptionEntry service() {
		return new ServiceDescriptionEntry(new Entry("sell", ServiceDescription.class.getName(), "sell",
				new ArrayList(Arrays.asList("java.lang.String")), null));
	}
}

/*
 * Runs ConvertToDiagramAction twice on a KBTestProject, first with only the project selected and
 * then after pointing it at Seller.ard, and compares each written .mad file through describe. The
 * second file is Untitled1.mad because Untitled.mad exists by then. The second test checks the
 * file-name numbering in ProjectManager on its own. describe loads a saved drawing and reduces it
 * to a sorted string of elements and a count of relation lines.
 */
package de.elririo.agent.modeller.converter;

import static org.junit.Assert.assertEquals;

import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.agent.kbe.KBTestProject;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.kbe.project.ProjectView;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.DiagramSection;
import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;
import de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection;

import java.io.File;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Create Diagram..." on a project and on one of its role definitions: each writes a .mad file into
 * the project, showing the roles and interfaces with their sections and relations.
 */
public class ConvertToDiagramActionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private KBTestProject project;

	@After
	public void removeProject() throws Exception {
		if (project != null)
			project.remove();
	}

	@Test
	public void diagramOfProjectAndOfFile() throws Exception {
		project = new KBTestProject("to-diagram", folder.getRoot());
		// the editor's project, in which the file's relations are looked up
		new EditorModel() {
			{
				setEditorProject(project.name);
			}
		};
		ConvertToDiagramAction action = new ConvertToDiagramAction(new ProjectView());
		action.projectSelected(project.name);
		// With only the project selected, the whole project is drawn into Untitled.mad.
		action.actionPerformed(null);
		action.filePointed(project.file("Seller.ard"));
		// The second run writes Untitled1.mad. The file's diagram still shows the interface,
		// because Seller's relations are looked up in the editor's project.
		action.actionPerformed(null);

		// the services are plain strings, not service descriptions, so the diagram leaves them out
		String expected = "[AgentRole shop.Seller [StateDescription: [stock = 12, greeting = Welcome to the shop]]"
				+ " [Protocols: [offers = [sell, offer]]] [ImplementationRelation: shop.Seller -> shop.ITrade],"
				+ " Interface shop.ITrade [ImplementationRelation: shop.Seller -> shop.ITrade]] lines 1";
		assertEquals(expected, describe(project.file("Untitled.mad")));
		assertEquals(expected, describe(project.file("Untitled1.mad")));
	}

	@Test
	public void uniqueNameFollowsANumberedUntitledFile() throws Exception {
		project = new KBTestProject("to-diagram-numbered", folder.getRoot());
		// write returns the file it wrote, which is then registered with the project; its content
		// does not matter for naming.
		ProjectManager.getInstance().addFileToProject(project.name, project.write("Untitled1.mad", ""));
		// The name is numbered past Untitled1 rather than falling back to the free name
		// Untitled.mad.
		assertEquals("Untitled2.mad", ProjectManager.getInstance().generateUniqueFileName(project.name, null, "mad"));
	}

	/**
	 * The TreeSet sorts the element strings, so the order in which the diagram holds its elements
	 * does not matter. Only RelationLineConnection figures are counted, so element figures add
	 * nothing.
	 */
	static String describe(File mad) {
		MASDiagramDrawing drawing = (MASDiagramDrawing) DrawingFileHelper.loadDrawing(mad, null);
		TreeSet<String> elements = new TreeSet<String>();
		for (DiagramElement element : drawing.getDiagramModell().getDiagram().getAllDiagramElemets()) {
			// The classifier prefix tells apart a role and an interface that share a name.
			StringBuilder b = new StringBuilder(element.getClassifierEntry().getClassifier() + " " + element);
			for (DiagramSection section : element.getDiagramSections())
				b.append(" [" + section + ": " + section.getDiagramEntries() + "]");
			elements.add(b + " " + element.getAllRelations());
		}
		int lines = 0;
		for (FigureEnumeration e = drawing.figures(); e.hasMoreElements();)
			lines += e.nextFigure() instanceof RelationLineConnection ? 1 : 0;
		return elements + " lines " + lines;
	}
}

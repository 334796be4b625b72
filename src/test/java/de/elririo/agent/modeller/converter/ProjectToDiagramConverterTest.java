/*
 * Writes two knowledge base files with relatedTo attributes the converter must drop, registers
 * them with ProjectManager, converts the whole project, and compares the sorted element strings.
 * It then checks that a file which is neither a role nor an interface is refused. The remaining
 * elements, Seller and ITrade with their implementation, come from the KBTestProject fixture.
 */
package de.elririo.agent.modeller.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.elririo.agent.kbe.KBTestProject;
import de.elririo.agent.kbe.project.ProjectManager;
import de.elririo.agent.modeller.diagram.DiagramElement;

import java.io.File;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A diagram shows only the relations between its elements that are configured and that their
 * handlers allow; only role definitions and agent interfaces are converted.
 */
public class ProjectToDiagramConverterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private KBTestProject project;

	@After
	public void removeProject() throws Exception {
		if (project != null)
			project.remove();
	}

	@Test
	public void onlyConfiguredAndAllowedRelationsAreShown() throws Exception {
		// The fixture supplies Seller and ITrade; the two files below are added to it.
		project = new KBTestProject("project-diagram", folder.getRoot());
		// an unknown relation and one whose end is missing
		add(project.write("Buyer.ard", "<Role xmlns=\"http://tempuri.org/XMLSchema.xsd\" package=\"shop\" roleName=\"Buyer\""
				+ " relatedTo=\"Friendship=shop.Seller;ImplementationRelation=shop.Gone\"/>"));
		// an interface can't extend a role
		add(project.write("IDeal.aid", "<AgentInterface xmlns=\"http://tempuri.org/XMLSchema.xsd\" package=\"shop\""
				+ " name=\"IDeal\" relatedTo=\"InheritanceRelation=shop.Seller\"/>"));

		TreeSet<String> shown = new TreeSet<String>();
		for (DiagramElement element : new ProjectToDiagramConverter().convertProjectToDiagram(project.name)
				.getAllDiagramElemets())
			shown.add(element.getClassifierEntry().getClassifier() + " " + element + " " + element.getAllRelations());
		// Buyer ends up with no relations: Friendship is not a configured relation, and shop.Gone
		// is not in the project. IDeal has none either, because its inheritance from a role is
		// refused.
		assertEquals("[AgentRole shop.Buyer [], AgentRole shop.Seller [ImplementationRelation: shop.Seller -> shop.ITrade],"
				+ " Interface shop.IDeal [], Interface shop.ITrade [ImplementationRelation: shop.Seller -> shop.ITrade]]",
				shown.toString());
		try {
			// notes.xml is only written, never added to the project; converting it must throw.
			new ProjectToDiagramConverter().convertKnowledgeBaseFile(project.write("notes.xml", "<notes/>"));
			fail("converted a file that is no role or interface");
		} catch (Exception e) {
			// refused as it should be
		}
	}

	private void add(File file) throws Exception {
		ProjectManager.getInstance().addFileToProject(project.name, null, file);
	}
}

/*
 * Loads Seller.ard of a fresh project for every test through the shared KnowledgeBaseLoader, with
 * its text changed by replacement. Each test checks what validate() reports into the test's
 * ErrorHolder and what performRelationHandling() repairs. The loader is a singleton, so
 * createProject unloads everything first, clearing knowledge bases that earlier tests loaded under
 * the same file names.
 */
package de.elririo.agent.kbe.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.kbe.KBTestProject;
import de.elririo.agent.kbe.view.EditorModel;
import de.elririo.agent.kbe.view.error.Error;
import de.elririo.agent.kbe.view.error.ErrorHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Relations between knowledge bases of one project: validate() checks a role against the roles
 * and interfaces it names, performRelationHandling() copies what they require.
 */
public class AgentModelKBTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private KBTestProject project;

	private final ErrorHolder errors = new ErrorHolder();

	@Before
	public void createProject() throws Exception {
		project = new KBTestProject("kbe-relations", folder.getRoot());
		// An anonymous EditorModel whose initializer calls setEditorProject with the fixture's
		// name; only that call matters, and the instance itself is dropped.
		new EditorModel() {
			{
				setEditorProject(project.name);
			}
		};
		KnowledgeBaseLoader.getInstance().unloadAll();
	}

	@After
	public void removeProject() throws Exception {
		project.remove();
	}

	private AgentModelKB loadSeller(String text) throws Exception {
		project.write("Seller.ard", text);
		return (AgentModelKB) KnowledgeBaseLoader.getInstance().load(project.file("Seller.ard"),
				KnowledgeBase.MODUS_XML, KnowledgeBase.TYPE_ROLE_DEFINITION, errors);
	}

	@Test
	public void missingRequiredEntryIsAutoFixedByRelationHandling() throws Exception {
		// Renaming the service sell to buy leaves the role without the sell entry that ITrade
		// declares.
		AgentModelKB seller = loadSeller(KBTestProject.SELLER.replace("<name>sell</name>", "<name>buy</name>"));
		seller.validate();

		assertFalse(seller.isValid());
		Error error = errors.getAllErrors()[0];
		assertEquals(KBRelationHandler.KB_RELATION_CHECK_ID, error.getCreator());
		assertTrue(error.isAutoFix());

		seller.performRelationHandling();
		assertTrue(seller.isValid());
		assertEquals(0, errors.getAllErrors().length);
		assertNotNull(seller.getKnowledge().getSubSection("ServiceDescription", "ServiceDescription").getEntry("sell"));
	}

	@Test
	public void roleOutsideTheProjectAndUnknownRelationAreErrors() throws Exception {
		// IGone is not in the project and Friendship is not a known relation, so each gives one
		// error, two in all.
		AgentModelKB seller = loadSeller(KBTestProject.SELLER.replace("ImplementationRelation=shop.ITrade",
				"ImplementationRelation=shop.IGone;Friendship=shop.ITrade"));
		seller.validate();

		assertFalse(seller.isValid());
		assertEquals(2, errors.getAllErrors().length);
	}

}

/*
 * Each test writes a file into a fresh folder and loads it through the singleton
 * KnowledgeBaseLoader, taking the knowledge-base type from the file extension, so a .ard file
 * loads as a role definition whatever it contains. unloadAll runs before every test, so nothing
 * loaded in an earlier test remains in the loader. Errors go to the test's own ErrorHolder, so
 * counts are per test.
 */
package de.elririo.agent.kbe.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.kbe.KBTestProject;
import de.elririo.agent.kbe.core.parser.xml.XmlKBHelper;
import de.elririo.agent.kbe.tools.KBETools;
import de.elririo.agent.kbe.view.error.ErrorHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading knowledge bases: what the parsers make of a file, what they write back, and how the
 * loader and the parsers report files they can't read.
 */
public class KnowledgeBaseLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ErrorHolder errors = new ErrorHolder();

	@Before
	public void unloadAll() {
		KnowledgeBaseLoader.getInstance().unloadAll();
	}

	private AgentModelKB load(String fileName, String text) throws Exception {
		File file = folder.newFile(fileName);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// The extension alone decides the type, which is why ITrade.ard below is read as a role
		// even though it holds an interface.
		int kbType = KBETools.getKBtypeForFileExtension(KBETools.getExtension(file));
		return (AgentModelKB) KnowledgeBaseLoader.getInstance().load(file, KnowledgeBase.MODUS_XML, kbType, errors);
	}

	private static Entry entry(KnowledgeSection section, String type, String name) {
		// Subsections are looked up by type and name, and the top-level sections use the same
		// string for both.
		return section.getSubSection(type, type).getEntry(name);
	}

	@Test
	public void roleDefinitionReadsBackFromItsSource() throws Exception {
		AgentModelKB seller = load("Seller.ard", KBTestProject.SELLER);

		assertEquals(0, errors.getAllErrors().length);
		assertEquals("shop.Seller", seller.getKnowledge().getName());
		assertEquals("Seller", seller.getRoleName());
		assertEquals(Integer.valueOf(12), entry(seller.getKnowledge(), "StateDescription", "stock").getValue());
		assertEquals(Arrays.asList("sell", "offer"), entry(seller.getKnowledge(), "Protocols", "offers").getValue());
		KBRelation relation = seller.getRelationSection().getAllRelations()[0];
		assertEquals("ImplementationRelation", relation.getName());
		assertEquals("shop.ITrade", relation.getEndElementName());

		// Loading the written source again must give identical text, so parsing and writing
		// round-trip. The Prices section, the first subsection of Extensions, must keep its Double
		// value.
		AgentModelKB copy = load("Copy.ard", seller.getSource());
		assertEquals(seller.getSource(), copy.getSource());
		KnowledgeSection prices = copy.getKnowledge().getSubSection("Extensions", "Extensions").getSubSections()[0];
		assertEquals(Double.valueOf(0.1), prices.getEntry("discount").getValue());
	}

	@Test
	public void missingFileGivesNoKnowledgeBaseButALoaderError() {
		// A missing file yields null rather than an empty knowledge base, with the error recorded
		// under the loader's creator id.
		assertNull(KnowledgeBaseLoader.getInstance().load(new File(folder.getRoot(), "None.ard"),
				KnowledgeBase.MODUS_XML, KnowledgeBase.TYPE_ROLE_DEFINITION, errors));
		assertTrue(errors.hasErrorFromCreator(KnowledgeBaseLoader.LOADER));
	}

	@Test
	public void unreadableTextGivesErrorSectionAndKeepsTheText() throws Exception {
		AgentModelKB broken = load("Broken.ard", KBTestProject.BROKEN);
		broken.validate();

		// Text that can't be parsed still yields a knowledge base whose root is the error section,
		// and its source keeps the original text.
		assertEquals(XmlKBHelper.ERROR_SECTION_TYPE, broken.getKnowledge().getType());
		assertTrue(errors.hasErrorFromCreator(KBParser.PARSER));
		assertFalse(broken.isValid());
		assertEquals(KBTestProject.BROKEN, broken.getSource());
	}

	@Test
	public void interfaceReadAsRoleIsAParserError() throws Exception {
		AgentModelKB kb = load("ITrade.ard", KBTestProject.ITRADE);

		assertEquals(XmlKBHelper.ERROR_SECTION_TYPE, kb.getKnowledge().getType());
		// An interface root does not fit a role, and the first recorded error carries the
		// resulting ClassCastException.
		assertTrue(errors.getAllErrors()[0].getException() instanceof ClassCastException);
	}

	@Test
	public void badRelationAndUnbuildableValueAreReportedAndKept() throws Exception {
		// The relation loses its "=target" part and the stock value class does not exist, giving
		// two errors. The relation is dropped, the entry is kept without a value but with its
		// exceptions, and the text stays as written.
		AgentModelKB kb = load("Odd.ard", KBTestProject.SELLER.replace("ImplementationRelation=shop.ITrade", "ImplementationRelation")
				.replace("java.lang.Integer", "no.such.Type"));

		assertEquals(2, errors.getAllErrors().length);
		assertTrue(errors.hasErrorFromCreator(KBParser.PARSER));
		assertEquals(0, kb.getRelationSection().getAllRelations().length);
		Entry stock = entry(kb.getKnowledge(), "StateDescription", "stock");
		assertNull(stock.getValue());
		assertNotNull(stock.getExceptions());
		assertTrue(kb.getSource().contains("no.such.Type"));
	}

}

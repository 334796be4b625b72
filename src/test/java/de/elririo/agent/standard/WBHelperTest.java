/*
 * Checks WBHelper's conversion between knowledge base text and the Hashtable an agent starts with.
 * Covered are the key=value form separated by %%%, with typed values, lists and protocol lines;
 * the serialized form hash2Str writes; and the XML and SL forms that str2Hash hands to their
 * converters.
 */
package de.elririo.agent.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.kbe.KBTestProject;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.VTIndex;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An agent's knowledge base text becomes the table it starts with, in each of its formats, and
 * the table becomes text again.
 */
public class WBHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Four entries separated by %%%: a string after a comment, an Integer written as 'class
	 * java.lang.Integer 5', a bracketed list, and a protocol line that maps a request template to
	 * the name ask.
	 */
	private static final String TEXT = "/** the greeting **/\ngreeting=hello\n%%%\ncount=class java.lang.Integer 5\n"
			+ "%%%\nlist=[a,b]\n%%%\nprotocol ask=(fipa-acl-message :performative request)";

	@Test
	public void keyValueTextBecomesTableAndBack() throws Exception {
		File file = folder.newFile("agent.wis");
		Files.write(file.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));

		String text = WBHelper.file2Str(file.getPath());
		assertEquals(TEXT, text);
		Hashtable<Serializable, Object> table = WBHelper.str2Hash("agent", text);
		assertEquals("hello", table.get("greeting"));
		assertEquals(Integer.valueOf(5), table.get("count"));
		assertEquals(Arrays.asList("a", "b"), table.get("list"));
		// A protocol line ends up in two places: its AclMessage is put into the VTIndex under
		// PROTOCOLS, and the same message is also a key mapping to the protocol name.
		AclMessage ask = (AclMessage) ((VTIndex) table.get(WBHelper.PROTOCOLS)).toArray()[0];
		assertEquals("ask", table.get(ask));

		// The text from hash2Str starts with SERIALIZEDTOKEN, and str2Hash reads that form back
		// into an equal table.
		String serialized = WBHelper.hash2Str(table);
		assertTrue(serialized.startsWith(WBHelper.SERIALIZEDTOKEN));
		assertEquals(table, WBHelper.str2Hash("agent", serialized));
	}

	@Test
	public void xmlAndSlKnowledgeBasesGoThroughTheirConverters() {
		// SELLER is an XML knowledge base, and its values come back typed as Integer, List and
		// Double.
		Hashtable<Serializable, Object> xml = WBHelper.str2Hash("seller", KBTestProject.SELLER);
		assertEquals(Integer.valueOf(12), xml.get("stock"));
		assertEquals(Arrays.asList("sell", "offer"), xml.get("offers"));
		assertEquals(Double.valueOf(0.1), xml.get("discount"));
		assertTrue(xml.get(WBHelper.PROTOCOLS) instanceof VTIndex);

		// An SL knowledge-base expression yields one entry per slot, here greeting mapped to
		// hello.
		Hashtable<Serializable, Object> sl = WBHelper.str2Hash("agent", "(knowledge-base :greeting hello)");
		assertEquals("hello", sl.get("greeting"));
	}

}

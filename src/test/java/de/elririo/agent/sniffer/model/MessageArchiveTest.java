/*
 * Checks that MessageArchive.loadMessages turns a saved file back into messages and keeps going
 * where it can: a file that does not exist gives an empty iterator, a cut-off file gives the
 * messages before the cut, an ACL part that cannot be parsed becomes null, and an entity declared
 * in the file is not expanded. Each test saves one real message numbered 7 through saved, edits
 * that text and writes it back with file, so the tests depend on the tag names the archive writes.
 */
package de.elririo.agent.sniffer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.MessageEnvelope;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * How the sniffer's message archive copes with files it cannot read whole.
 */
public class MessageArchiveTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Drains the iterator into a list so size and content can be asserted; this uses the iterator
	 * up.
	 */
	private static List<Message> list(Iterator<Message> it) {
		List<Message> result = new ArrayList<Message>();
		while (it.hasNext()) {
			result.add(it.next());
		}
		return result;
	}

	private File file(String text) throws Exception {
		File f = folder.newFile();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/** A saved archive of one message, to be cut or changed. */
	private String saved() throws Exception {
		return saved(null);
	}

	/**
	 * Saves one inform message from a@p to b@p on platform p, numbered 7, with the given content,
	 * and returns the saved file's text read as UTF-8.
	 */
	private String saved(String content) throws Exception {
		MessageImpl m = MessageImpl.createNewMessageImpl(new AclMessage("inform",
				new AgentIdentifier("a@p", null, null), new AgentIdentifier("b@p", null, null), content),
				new MessageEnvelope(), "p");
		m.setNumber(7);
		File f = folder.newFile();
		new MessageArchive().saveMessages(f, Arrays.<Message> asList(m).iterator());
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void missingFileLoadsNothing() {
		// A file that does not exist gives an iterator with nothing in it, not an exception.
		assertFalse(new MessageArchive().loadMessages(new File(folder.getRoot(), "none.xml")).hasNext());
	}

	@Test
	public void markupInTheContentIsReadBack() throws Exception {
		// The content holds '<' and '&', so it comes back equal only if saving escapes them and
		// loading reads them back.
		List<Message> loaded = list(new MessageArchive().loadMessages(file(saved("(price (< 3 4) & more)"))));
		assertEquals(1, loaded.size());
		assertEquals("(price (< 3 4) & more)", loaded.get(0).getAclMessage().getContent());
	}

	@Test
	public void brokenFileKeepsTheMessagesBeforeTheBreak() throws Exception {
		// Puts the start of a second message, cut off inside a tag, where the root element used to
		// close, so the XML ends mid-element; message 7 must still load and the incomplete message
		// 8 must be dropped.
		String cut = saved().replace("</messages>", "<message><Number>8</Num");
		List<Message> loaded = list(new MessageArchive().loadMessages(file(cut)));
		assertEquals(1, loaded.size());
		assertEquals(7, loaded.get(0).getNumber());
	}

	@Test
	public void unreadableMessageIsKeptWithoutIt() throws Exception {
		String one = saved();
		// start is the offset just after the opening AclMessage tag; the ACL text up to the
		// closing tag is swapped for an unfinished ACL expression.
		int start = one.indexOf("<AclMessage>") + "<AclMessage>".length();
		String broken = one.substring(0, start) + "(inform :sender" + one.substring(one.indexOf("</AclMessage>"));
		List<Message> loaded = list(new MessageArchive().loadMessages(file(broken)));
		assertEquals(1, loaded.size());
		// The ACL part that cannot be parsed comes back as null, while the other fields, such as
		// the platform name, are still read.
		assertNull(loaded.get(0).getAclMessage());
		assertEquals("p", loaded.get(0).getPlatformName());
	}

	@Test
	public void externalEntitiesAreNotRead() throws Exception {
		File secret = file("secret-text");
		// Declares an external entity ext pointing at the file above; the replace works only if
		// the archive writes exactly this XML declaration.
		String one = saved().replace("<?xml version='1.0' encoding='UTF-8'?>",
				"<?xml version='1.0' encoding='UTF-8'?><!DOCTYPE sniffer [<!ENTITY ext SYSTEM \""
						+ secret.toURI() + "\">]>");
		int start = one.indexOf("<PlattformName>") + "<PlattformName>".length();
		String withEntity = one.substring(0, start) + "p&ext;" + one.substring(one.indexOf("</PlattformName>"));
		List<Message> loaded = list(new MessageArchive().loadMessages(file(withEntity)));
		assertEquals(1, loaded.size());
		// The name is still just 'p', so the reference to ext did not pull in the file's text.
		assertEquals("p", loaded.get(0).getPlatformName());
	}
}

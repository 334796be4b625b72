/*
 * Exercises the sniffer as it is opened from the editor's "Open Sniffer" menu item. Once per
 * class, the editor, GUI and platform plug-ins and then the sniffer plug-in are loaded from their
 * descriptors, the item is clicked, and a MAPA platform "sp1" is started. Tests send messages on
 * that platform through PlatformFixture and check the message list table, the agent filter table,
 * the diagram's arrows and the detail tabs. The sniffer and the platform are static and shared, so
 * most tests first clear the kept messages. settle() lets the platform deliver and then drains the
 * Swing event queue before anything is asserted.
 */
package de.elririo.agent.sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.framework.FigureEnumeration;

import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.sniffer.gui.MessageListPanel;
import de.elririo.agent.sniffer.model.AgentInfo;
import de.elririo.agent.sniffer.model.Message;
import de.elririo.agent.sniffer.model.MessageImpl;
import de.elririo.agent.viewer.PlatformFixture;
import de.elririo.diagram.MessageConnection;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.MenuElement;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sniffer opened from its menu in the editor, with messages that agents
 * exchange on a MAPA platform of this program. Needs a display.
 */
public class SnifferTest {

	/**
	 * Holds the archive file written by the save-and-load test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Sniffer sniffer;

	private static MapaPlatformImpl platform;

	@BeforeClass
	public static void openFromMenu() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// The descriptors are loaded one after another; only the sniffer's plug-in instance is
		// kept, to reach the sniffer.
		PlatformFixture.load("/CH/ifa/draw/plugin.cfg", "ch.ifa.draw");
		PlatformFixture.load("/de/elririo/gui/plugin.cfg", "de.elririo.gui");
		PlatformFixture.load("/de/elririo/agent/mapaplatform/plugin.cfg", "de.elririo.agent.platform.MAPA");
		SnifferPlugin plugin = (SnifferPlugin) PlatformFixture.load("/de/elririo/agent/sniffer/plugin.cfg",
				SnifferPlugin.SERVICE_NAME);
		final JMenuItem open = item(DrawPlugin.getGui().getFrame().getJMenuBar(), "Open Sniffer");
		// The click runs on the event thread and is waited for; only after that is the sniffer
		// used by all tests taken from the plug-in.
		EventQueue.invokeAndWait(open::doClick);
		sniffer = plugin.openSniffer();
		platform = PlatformFixture.startPlatform("sp1");
	}

	/** The menu item of that text under the element, or null. */
	static JMenuItem item(MenuElement root, String text) {
		// Searches depth first in menu order and returns the first match, or null. A JMenu is
		// skipped as a match, so a submenu with the same text is never returned, but its items are
		// still searched.
		for (MenuElement e : root.getSubElements()) {
			if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText())) {
				return (JMenuItem) e;
			}
			JMenuItem found = item(e, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				result.add((T) child);
			}
			if (child instanceof Container) {
				result.addAll(find((Container) child, type));
			}
		}
		return result;
	}

	/** Waits until the platform and the sniffer have done their work. */
	static void settle() throws Exception {
		// The empty runnable returns only after every event queued before it has run, so GUI
		// updates started by the delivered messages are finished.
		PlatformFixture.flush();
		EventQueue.invokeAndWait(() -> {
		});
	}

	static MessageListPanel list() {
		// The first message list panel in the window; get(0) throws when there is none.
		return find(sniffer.getSnifferGui().getContentPane(), MessageListPanel.class).get(0);
	}

	/** The table of the agent filter: the one that is not the message list. */
	static JTable filter() {
		// MessageListPanel is itself a JTable, hence the instanceof check; the first other table
		// is returned, or null.
		for (JTable t : find(sniffer.getSnifferGui().getContentPane(), JTable.class)) {
			if (!(t instanceof MessageListPanel)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Counts only the MessageConnection figures of the diagram's drawing; figures of other kinds
	 * are skipped.
	 */
	static int arrows() {
		int n = 0;
		for (FigureEnumeration e = sniffer.getDiagram().getDrawing().figures(); e.hasMoreElements();) {
			if (e.nextFigure() instanceof MessageConnection) {
				n++;
			}
		}
		return n;
	}

	/** The text of the component of that class on the main tab of that title. */
	static <T extends Component> T onTab(String title, Class<T> type) {
		for (JTabbedPane tabs : find(sniffer.getSnifferGui().getContentPane(), JTabbedPane.class)) {
			int i = tabs.indexOfTab(title);
			if (i >= 0) {
				return find((Container) tabs.getComponentAt(i), type).get(0);
			}
		}
		return null;
	}

	static void clear() throws Exception {
		// Settling after the removal lets the list and the diagram finish emptying before the test
		// adds messages.
		sniffer.removeAllMessages();
		settle();
	}

	@Test
	public void platformMessagesShowInListDiagramAndDetails() throws Exception {
		clear();
		PlatformFixture.send(platform, "cfp", "buyer@sp1", "seller@sp1");
		PlatformFixture.send(platform, "propose", "seller@sp1", "buyer@sp1");
		settle();
		MessageListPanel list = list();
		assertEquals(2, list.getRowCount());
		// As the assertions read it, column 1 is the sender, column 2 the receiver and column 3
		// the performative, with rows in the order sent.
		assertEquals("buyer@sp1", list.getValueAt(0, 1));
		assertEquals("seller@sp1", list.getValueAt(0, 2));
		assertEquals("propose", list.getValueAt(1, 3));
		assertEquals(2, arrows());
		EventQueue.invokeAndWait(() -> list.setRowSelectionInterval(1, 1));
		String details = find(sniffer.getSnifferGui().getContentPane(), JTextArea.class).get(0).getText();
		// Selecting a row fills the detail text area with the message and the platform it was
		// sniffed from.
		assertTrue(details, details.contains("propose") && details.contains("sniffed from Platform sp1"));
		// a message sniffed later keeps the selection
		PlatformFixture.send(platform, "accept-proposal", "buyer@sp1", "seller@sp1");
		settle();
		assertEquals(3, list.getRowCount());
		// The third message is appended below, and the selection stays on row 1.
		assertEquals(1, list.getSelectedRow());
	}

	/**
	 * The first showing dialog with that title, or null.
	 */
	static JDialog statusDialog() {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JDialog && "Sniffer Status".equals(((JDialog) w).getTitle())) {
				return (JDialog) w;
			}
		}
		return null;
	}

	@Test
	public void statusDialogClosedAtOnceStaysClosedAndCancelInterruptsTheTask() throws Exception {
		// A status frame is shown and at once closed. The sleep and settle give any delayed
		// opening time to run before the test checks that no status dialog is showing.
		sniffer.getSnifferGui().showStatusFrame("short task", Thread.currentThread());
		sniffer.getSnifferGui().closeStatusFrame();
		Thread.sleep(300);
		settle();
		assertEquals(null, statusDialog());
		// A one-element array lets the worker's lambda record the interrupt for the test thread to
		// read.
		boolean[] interrupted = {false};
		Thread task = new Thread(() -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				interrupted[0] = true;
			}
		});
		task.start();
		sniffer.getSnifferGui().showStatusFrame("long task", task);
		// Polls up to 50 times at 100 ms, about five seconds, for the dialog to show.
		for (int i = 0; i < 50 && statusDialog() == null; i++) {
			Thread.sleep(100);
		}
		// The dialog's first button is taken as Cancel.
		JButton cancel = find(statusDialog().getContentPane(), JButton.class).get(0);
		EventQueue.invokeAndWait(cancel::doClick);
		// Waits up to five seconds; an interrupt ends the worker's 60-second sleep long before
		// that.
		task.join(5000);
		settle();
		assertTrue(interrupted[0]);
		assertFalse(sniffer.getSnifferGui().isGuiVisible());
		assertEquals(null, statusDialog());
	}

	@Test
	public void unsniffedAgentIsFilteredOutUntilSniffedAgain() throws Exception {
		clear();
		PlatformFixture.send(platform, "request", "ann@sp1", "bob@sp1");
		PlatformFixture.send(platform, "inform", "bob@sp1", "cid@sp1");
		settle();
		final JTable filter = filter();
		final int ann = rowOf(filter, "ann@sp1");
		// Column 1 of the filter holds the sniffed flag, and column 0 the agent name that rowOf
		// matches. Clearing the flag hides the request from ann, leaving only the inform from bob
		// to cid as one row and one arrow.
		EventQueue.invokeAndWait(() -> filter.setValueAt(Boolean.FALSE, ann, 1));
		settle();
		assertEquals(1, list().getRowCount());
		assertEquals("inform", list().getValueAt(0, 3));
		assertEquals(1, arrows());
		EventQueue.invokeAndWait(() -> filter.setValueAt(Boolean.TRUE, ann, 1));
		settle();
		assertEquals(2, list().getRowCount());
	}

	/**
	 * Throws rather than returning -1, so a missing agent fails with its name in the message.
	 */
	static int rowOf(JTable table, String agent) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (agent.equals(table.getValueAt(i, 0))) {
				return i;
			}
		}
		throw new AssertionError(agent + " not in the filter");
	}

	@Test
	public void archiveLoadsTheSavedMessagesAndRemoveDropsThem() throws Exception {
		clear();
		PlatformFixture.send(platform, "cfp", "dan@sp1", "eve@sp1");
		PlatformFixture.send(platform, "refuse", "eve@sp1", "dan@sp1");
		settle();
		// The texts hold number, platform and message text, so the comparison after loading also
		// checks that the saved numbering comes back.
		List<String> before = texts();
		File file = new File(folder.getRoot(), "messages.xml");
		sniffer.saveMessagesTo(file);
		clear();
		assertEquals(0, list().getRowCount());
		sniffer.loadMessagesFrom(file);
		settle();
		assertEquals(before, texts());
		assertEquals(2, list().getRowCount());
		// Row 0 is the cfp, so removing it leaves the refuse.
		EventQueue.invokeAndWait(() -> list().setRowSelectionInterval(0, 0));
		sniffer.removeSelectedMessages();
		settle();
		assertEquals(1, list().getRowCount());
		assertEquals("refuse", list().getValueAt(0, 3));
		clear();
		assertEquals(0, list().getRowCount());
		// Clearing also removes every arrow from the diagram.
		assertEquals(0, arrows());
	}

	/** Number, platform and message text of each kept message. */
	static List<String> texts() {
		List<String> result = new ArrayList<String>();
		for (Iterator<Message> it = sniffer.getAllMessages(); it.hasNext();) {
			Message m = it.next();
			result.add(m.getNumber() + " " + m.getPlatformName() + " " + m.getAclMessage());
		}
		return result;
	}

	@Test
	public void miningChainsBuildTheirViews() throws Exception {
		clear();
		PlatformFixture.send(platform, "cfp", "fay@sp1", "gus@sp1");
		PlatformFixture.send(platform, "cfp", "fay@sp1", "gus@sp1");
		PlatformFixture.send(platform, "agree", "gus@sp1", "fay@sp1");
		settle();
		String online = onTab("Online SocialNetwork", JTextArea.class).getText();
		// The online network counts messages per direction: two cfp from fay to gus and one agree
		// back.
		assertTrue(online, online.contains("fay@sp1 -> gus@sp1: 2") && online.contains("gus@sp1 -> fay@sp1: 1"));
		sniffer.callOfflineMiningChains();
		settle();
		String offline = onTab("Offline SocialNetwork", JEditorPane.class).getText();
		// The offline chain writes an HTML table. The pattern looks for a row whose cells hold
		// fay, an empty cell and 2, with any whitespace between the tags; (?s) lets .* span lines.
		assertTrue(offline, offline.matches("(?s).*<td>\\s*fay\\s*</td>\\s*<td>\\s*</td>\\s*<td>\\s*2\\s*</td>.*"));
	}

	@Test(timeout = 90000)
	public void rmiServerTakesMessagesFromAnotherProgram() throws Exception {
		// Uses the default registry port; an ExportException means a registry is already bound
		// there, and that one is used.
		try {
			LocateRegistry.createRegistry(1099);
		} catch (ExportException e) {
			// a registry runs already
		}
		clear();
		final JMenuItem rmi = item(sniffer.getSnifferGui().getJMenuBar(), "start RMI");
		EventQueue.invokeAndWait(rmi::doClick);
		// The menu item changes its text to show which action a second click takes.
		assertEquals("stop RMI", rmi.getText());
		// A separate JVM with the same class path runs the sender headless, pointed at the
		// registry on localhost, with stderr merged into stdout.
		Process sender = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
				+ File.separator + "java", "-Djava.awt.headless=true",
				"-Dde.elririo.agent.sniffer.rmi.client.registry=//localhost", "-cp",
				System.getProperty("java.class.path"), SnifferSender.class.getName()).redirectErrorStream(true)
				.start();
		StringBuilder out = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(sender.getInputStream()));
		// Reads the output until the process ends, so a full pipe cannot block it; the text also
		// serves as the message of the assertions.
		for (String line; (line = in.readLine()) != null;) {
			out.append(line).append('\n');
		}
		assertEquals(out.toString(), 0, sender.waitFor());
		settle();
		assertEquals(out.toString(), 1, list().getRowCount());
		// The one message comes from the other program, with sender hal@rp1.
		assertEquals("hal@rp1", list().getValueAt(0, 1));
		EventQueue.invokeAndWait(rmi::doClick);
		assertEquals("start RMI", rmi.getText());
		// After stopping, looking up the sniffer's registry name must throw NotBoundException.
		try {
			Naming.lookup("//localhost/snifferGui");
			throw new AssertionError("still bound");
		} catch (NotBoundException e) {
			// unbound
		}
	}

	@Test
	public void messagesOfHardDisabledAgentsAreDropped() throws Exception {
		clear();
		PlatformFixture.send(platform, "cfp", "ida@sp1", "jon@sp1");
		settle();
		AgentInfo ida = sniffer.getAgentModel().getAgentInfoByName("ida@sp1");
		// Once ida is hard disabled and the sniffer refreshed, the second cfp from ida is dropped
		// altogether. Only the first cfp and the inform stay kept, and only the inform is listed,
		// because the first cfp is hidden. Her outgoing count stays at 1.
		ida.setHardDisabled(true);
		sniffer.refreshMessages();
		PlatformFixture.send(platform, "cfp", "ida@sp1", "jon@sp1");
		PlatformFixture.send(platform, "inform", "jon@sp1", "kim@sp1");
		settle();
		assertEquals(2, texts().size());
		assertEquals(1, list().getRowCount());
		assertEquals(1, ida.getOutgoingMessages());
		// Sniffing ida again brings back the first cfp, making two rows; the dropped one does not
		// return.
		ida.setSniffed(true);
		sniffer.refreshMessages();
		settle();
		assertEquals(2, list().getRowCount());
	}

	@Test
	public void incompleteMessagesAreNotSniffed() throws Exception {
		clear();
		// One message has only a platform name; the other has a sender but a null receiver. The
		// sniffer neither keeps nor lists either of them.
		MessageImpl noMessage = MessageImpl.createEmptyMesageImlp();
		noMessage.setPlatformName("sp1");
		sniffer.addMessage(noMessage);
		AclMessage noReceiver = new AclMessage("inform", new AgentIdentifier("lea@sp1", null, null), null, null);
		sniffer.addMessage(MessageImpl.createNewMessageImpl(noReceiver, new MessageEnvelope(), "sp1"));
		settle();
		assertEquals(0, texts().size());
		assertEquals(0, list().getRowCount());
	}
}

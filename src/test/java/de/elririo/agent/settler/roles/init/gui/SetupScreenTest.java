/*
 * Drives the game start screen from end to end against a running Init agent. Once per class, the
 * setup starts the program and a platform, and launches the agent there. Each test then logs in
 * through InitGui.main and waits until the agent has received the screen's first list-players
 * request. It acts on the Swing components on the event thread and reads, through AgentSide, which
 * plans and values reached the agent. Small helpers build identifiers and directory descriptions
 * for remote players and add local players through the name dialog. After each test every open
 * window is disposed.
 */
package de.elririo.agent.settler.roles.init.gui;

import static de.elririo.agent.settler.roles.ScreensFixture.await;
import static de.elririo.agent.settler.roles.ScreensFixture.button;
import static de.elririo.agent.settler.roles.ScreensFixture.find;
import static de.elririo.agent.settler.roles.ScreensFixture.onEdt;
import static de.elririo.agent.settler.roles.ScreensFixture.press;
import static de.elririo.agent.settler.roles.ScreensFixture.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import de.elririo.agent.mapaplatform.MapaPlatformImpl;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.DfAgentDescription;
import de.elririo.agent.repr.capamgmt.NewAgent;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.PlayerTypeMapping;
import de.elririo.agent.settler.ontology.Settings;
import de.elririo.agent.settler.roles.ScreensFixture;
import de.elririo.agent.settler.roles.ScreensFixture.AgentSide;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.gui1.BoardPresentation;
import de.elririo.agent.settler.roles.init.AidAndName;
import de.elririo.agent.settler.roles.init.Init;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.PlayerListModel;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The setup screen as the program opens it: the login finds the running Init agent on a platform
 * of this program and connects to the agent's decision component, which opens the game start
 * screen. What the screen hands on arrives at the agent's side.
 */
public class SetupScreenTest {

	private static AgentSide init;

	private GamestartGUI gui;

	@BeforeClass
	public static void startInitAgent() throws Exception {
		// The screens are real Swing windows, so without a display the whole class is skipped, not
		// failed.
		assumeFalse("the setup screen needs a display", GraphicsEnvironment.isHeadless());
		ScreensFixture.startProgram();
		MapaPlatformImpl platform = ScreensFixture.startPlatform("p1");
		ScreensFixture.launchAgent(platform, "Init@p1");
		// The tests reach the launched agent through this side object, which they use to await
		// plans, count requests and send replies.
		init = new AgentSide("Init@p1");
	}

	/** Logs in as InitGui does and waits for the game start screen. */
	@Before
	public void login() throws Exception {
		// Forgets the plans of an earlier test, so that awaitPlan and count see only the requests
		// of this login.
		init.clearPlans();
		InitGui.main(new String[0]);
		gui = (GamestartGUI) window("Settler: Start Game");
		// The screen asks the agent for the remote players as it opens; waiting for that request
		// means the screen is up before a test replies to it.
		init.awaitPlan("Init_listPlayers");
	}

	@After
	public void close() throws Exception {
		// Disposes every window, dialogs included, each on the event thread, so a dialog left open
		// by a failed test cannot be found by the next one.
		for (Window w : Window.getWindows()) {
			onEdt(() -> {
				w.dispose();
				return null;
			});
		}
	}

	/**
	 * The identifier carries one local URI made from the name; its third constructor argument is
	 * passed as null.
	 */
	private static AgentIdentifier aid(String name) {
		VTSequence addresses = new VTSequence();
		addresses.add(URI.create("local://localhost/" + name));
		return new AgentIdentifier(name, addresses, null);
	}

	/**
	 * Puts the identifier under the name key, in the form the remote-player reply sends.
	 */
	private static DfAgentDescription player(String name) {
		DfAgentDescription d = new DfAgentDescription();
		d.put(DfAgentDescription.KEY_NAME, aid(name));
		return d;
	}

	/**
	 * The cast holds only while the screen's list keeps a PlayerListModel.
	 */
	private PlayerListModel players() {
		return (PlayerListModel) gui.playerList.getModel();
	}

	/** Adds a local player of the type through the name dialog. */
	private void addLocal(String type, String name) throws Exception {
		onEdt(() -> {
			gui.playerTypeSelection.setSelectedItem(type);
			return null;
		});
		press(button(gui, "Add Player"));
		Window dialog = window("Agent name");
		JTextField field = find(dialog, JTextField.class, f -> true);
		onEdt(() -> {
			field.setText(name);
			return null;
		});
		press(button(dialog, "OK"));
	}

	@Test
	public void startHandsThePlayersAndTheIslandToTheInitAgent() throws Exception {
		// the agent lists the remote players; only those of its own platform are added
		VTSet remote = new VTSet();
		remote.add(player("remote1@p1"));
		remote.add(player("far@p9"));
		// Of the two descriptions sent, only the one on platform p1 is kept, so the list holds one
		// row.
		init.exchange(Init.UPDATE_REMOTE_PLAYER_LIST, remote);
		assertEquals(1, players().getSize());
		// The reply is sent only after two name requests, so it cannot arrive before the screen is
		// waiting for it.
		await(() -> init.count("Init_getPlayerName") == 2);
		// The reply pairs the identifier with a nickname, which then replaces the agent name in
		// the list entry.
		init.exchange(Init.UPDATE_PLAYER_NAME, new AidAndName(aid("remote1@p1"), "Rosa"));
		assertEquals("Rosa", players().getItemAt(0).getNickName());

		// Each local player adds one row after the remote one, so the size goes from 1 to 2 to 3.
		addLocal("Local Player (JavaGUI)", "Anna");
		await(() -> players().getSize() == 2);
		addLocal("Local Java Planner", "Bert");
		await(() -> players().getSize() == 3);

		// the Board tab previews the island picked
		JList<?> islands = find(gui.boardTab, JList.class, l -> true);
		onEdt(() -> {
			gui.tab.setSelectedComponent(gui.boardTab);
			islands.setSelectedValue("Wide", true);
			return null;
		});
		// Parses the same template from the classpath on its own, giving the hex tile count and
		// the node set that the preview must match.
		TopologyWrapperHelper wide = new TopologyWrapperHelper();
		new XMLFileParser5(getClass().getClassLoader().getResource(IslandService.TEMPLATES + "Wide.xml")
				.toString(), wide).parse();
		BoardPresentation preview = find(gui.boardTab, BoardPresentation.class, b -> true);
		assertEquals(wide.getTopology().getAllHextiles().size(), preview.getHextiles().size());
		assertEquals(wide.getTopology().getAllNodes(), gui.boardTab.getTopology().getAllNodes());

		// Start Game sends a Settings value in the initGame plan; its topology must equal the one
		// that the Board tab shows.
		press(button(gui, "Start Game"));
		Settings settings = (Settings) init.awaitPlan("Init_initGame");
		assertEquals(gui.boardTab.getTopology(), settings.getTopology());
		List<String> names = new ArrayList<String>();
		// Each mapping becomes the player name, followed by "@" and the agent name when it has an
		// identifier. The remote player thus reads as nickname@remote1@p1, and the local ones,
		// which have no identifier, read as their bare names, in list order.
		for (Iterator<?> it = settings.getPlayerList().getAllPlayerMappingAsIterator(); it.hasNext();) {
			PlayerMapping pm = (PlayerMapping) it.next();
			names.add(pm.getPlayer().getName() + (pm.getAid() == null ? "" : "@" + pm.getAid().getName()));
		}
		assertEquals("[Rosa@remote1@p1, Anna, Bert]", names.toString());
		List<String> types = new ArrayList<String>();
		// The combo box labels arrive as type names: the remote entry as Remote, the JavaGUI
		// player as JavaGuiPlayer and the planner as JavaPlanner.
		for (Iterator<?> it = settings.getAllPlayerTypeMappingAsIterator(); it.hasNext();) {
			types.add(((PlayerTypeMapping) it.next()).getPlayerType());
		}
		assertEquals("[Remote, JavaGuiPlayer, JavaPlanner]", types.toString());
		assertEquals(4, settings.getMinplayers());
		// After sending the settings, the start screen closes itself.
		await(() -> !gui.isDisplayable());
	}

	@Test
	public void removingTheSelectedPlayerLeavesNoSelectionBehind() throws Exception {
		addLocal("Local Player (JavaGUI)", "Anna");
		await(() -> players().getSize() == 1);
		addLocal("Local Java Planner", "Bert");
		await(() -> players().getSize() == 2);
		onEdt(() -> {
			// Index 1 selects the second of the two players.
			gui.playerList.setSelectedIndex(1);
			return null;
		});
		press(button(gui, "Remove Player"));
		// The empty call runs after all pending event-thread work, so the removal has been applied
		// before the model is read.
		onEdt(() -> null);
		assertEquals(1, players().getSize());
		// An index of -1 means the list has no selection left after the row went away.
		assertEquals(-1, (int) onEdt(() -> gui.playerList.getSelectedIndex()));
	}

	@Test
	public void anEmptyPlayerNameIsRefused() throws Exception {
		onEdt(() -> {
			gui.playerTypeSelection.setSelectedItem("Local Planner");
			return null;
		});
		press(button(gui, "Add Player"));
		Window dialog = window("Agent name");
		JTextField field = find(dialog, JTextField.class, f -> true);
		onEdt(() -> {
			// An empty name makes the name dialog open a refusal window titled "Agent name needed"
			// instead of adding a player.
			field.setText("");
			return null;
		});
		press(button(dialog, "OK"));
		Window refusal = window("Agent name needed");
		press(button(refusal, "OK"));
		await(() -> !refusal.isShowing());
		// After the refusal is dismissed, the name dialog stays open for another try.
		assertTrue("the name dialog stays open", dialog.isShowing());
		press(button(dialog, "Cancel"));
		await(() -> !dialog.isShowing());
		assertEquals(0, players().getSize());

		// closed by the window's close box, it adds no player either
		press(button(gui, "Add Player"));
		Window closed = window("Agent name");
		onEdt(() -> {
			// Sends the closing event that the window's close box would send, without pressing any
			// of the dialog's buttons.
			closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
			return null;
		});
		await(() -> !closed.isShowing());
		// Drains the event queue so that any player addition the close triggered would already
		// show in the size.
		onEdt(() -> null);
		assertEquals(0, players().getSize());
	}

	@Test
	public void launchAgentDialogSendsTheAgentToLaunch() throws Exception {
		press(button(gui, "Launch agent..."));
		Window dialog = window("Launch agent");
		JTextField field = find(dialog, JTextField.class, f -> true);
		JComboBox<?> type = find(dialog, JComboBox.class, c -> true);
		onEdt(() -> {
			field.setText("bank1");
			// The "Bank agent" type arrives in the NewAgent value as the knowledge type
			// "knowledgebase", under the name typed.
			type.setSelectedItem("Bank agent");
			return null;
		});
		press(button(dialog, "OK"));
		NewAgent agent = (NewAgent) init.awaitPlan("Init_launchAgent");
		assertEquals("bank1", agent.get(NewAgent.SLOT_NAME));
		assertEquals("knowledgebase", agent.get(NewAgent.SLOT_KNOWLEDGE_TYPE));
	}

	@Test
	public void remotePlayerDialogListsWhatTheAgentReplies() throws Exception {
		// the first reply fills the screen's own list; the dialog asks again
		init.exchange(Init.UPDATE_REMOTE_PLAYER_LIST, new VTSet());
		init.clearPlans();
		onEdt(() -> {
			gui.playerTypeSelection.setSelectedItem("Remote Player from List");
			return null;
		});
		press(button(gui, "Add Player"));
		JDialog dialog = (JDialog) window("Select a remote player agent");
		init.awaitPlan("Init_listPlayers");
		VTSet remote = new VTSet();
		remote.add(player("remote2@p1"));
		init.exchange(Init.UPDATE_REMOTE_PLAYER_LIST, remote);
		JList<?> list = find(dialog, JList.class, l -> true);
		// The dialog lists the reply in its own list, and its OK stays disabled until the remote
		// player's nickname has arrived.
		assertEquals(1, list.getModel().getSize());
		assertFalse(button(dialog, "OK").isEnabled());
		init.awaitPlan("Init_getPlayerName");
		init.exchange(Init.UPDATE_PLAYER_NAME, new AidAndName(aid("remote2@p1"), "Carla"));
		assertTrue(button(dialog, "OK").isEnabled());
		onEdt(() -> {
			list.setSelectedIndex(0);
			return null;
		});
		press(button(dialog, "OK"));
		// The chosen remote player enters the screen's list with the nickname and keeps its agent
		// identifier.
		await(() -> players().getSize() == 1);
		assertEquals("Carla", players().getItemAt(0).getNickName());
		assertNotNull(players().getItemAt(0).getAid());
	}
}

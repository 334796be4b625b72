/*
 * Opens a fresh player window for Carl in each test and sends single values over the agent's
 * channels to check each branch of the window's reactions. open launches a new agent under an
 * unused name on platform p1, seeds its knowledge base with its name, the two-player list and Carl
 * as current player, and then opens the window through PlayerGui on the Small island parsed once
 * for the class. Actions taken in the window are read back as plans through the AgentSide, and
 * every window is disposed after each test.
 */
package de.elririo.agent.settler.roles.player.gui;

import static de.elririo.agent.settler.roles.ScreensFixture.button;
import static de.elririo.agent.settler.roles.ScreensFixture.find;
import static de.elririo.agent.settler.roles.ScreensFixture.onEdt;
import static de.elririo.agent.settler.roles.ScreensFixture.press;
import static de.elririo.agent.settler.roles.ScreensFixture.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.PlayerMappingHelper;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.RichPlayer;
import de.elririo.agent.settler.ontology.RobResourcesAction;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.UnspecificReason;
import de.elririo.agent.settler.roles.ScreensFixture;
import de.elririo.agent.settler.roles.ScreensFixture.AgentSide;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.gui1.HextilePresentation;
import de.elririo.agent.settler.roles.player.PlayerSpec;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The branches of the player window's channel listeners, each on a window of its own.
 */
public class PlayerChannelsTest {

	private static final PlayerId CARL = new PlayerId(0xFF0000, "Carl");

	private static final PlayerId BERT = new PlayerId(0x0000FF, "Bert");

	/**
	 * Parsed once in startProgram and given to every window.
	 */
	private static Topology island;

	/**
	 * Counter behind the agent names, so each test launches an agent whose name no earlier test
	 * used.
	 */
	private static int windows;

	private AgentSide carl;

	private PlayerWindowGUI gui;

	@BeforeClass
	public static void startProgram() throws Exception {
		assumeFalse("the player window needs a display", GraphicsEnvironment.isHeadless());
		ScreensFixture.startProgram();
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(PlayerChannelsTest.class.getClassLoader()
				.getResource(IslandService.TEMPLATES + "Small.xml").toString(), helper).parse();
		island = helper.getTopology();
	}

	/** Opens the window of a new agent of Carl, whose turn it is. */
	private void open() throws Exception {
		// The first call gives carl1@p1, the second carl2@p1, and so on.
		String name = "carl" + (++windows) + "@p1";
		ScreensFixture.launchAgent(ScreensFixture.startPlatform("p1"), name);
		carl = new AgentSide(name);
		PlayerList players = new PlayerList(new VTSequence());
		players.addPlayerMapping(new PlayerMapping(new AgentIdentifier(name, null, null), CARL));
		players.addPlayerMapping(new PlayerMapping(new AgentIdentifier("bert@p1", null, null), BERT));
		// The entries are put before PlayerGui is created, so the window finds them when it opens.
		carl.kb.put("Name", new AgentIdentifier(name, null, null));
		carl.kb.put("Player_playerList", players);
		carl.kb.put("CurrentPlayerListener_currentPlayer", CARL);
		new PlayerGui(name, island);
		// The title names Carl, the player mapped to this agent's name.
		gui = (PlayerWindowGUI) window("Settler: Carl");
	}

	@After
	public void close() throws Exception {
		for (Window w : Window.getWindows()) {
			onEdt(() -> {
				w.dispose();
				return null;
			});
		}
	}

	private String messages() throws Exception {
		// Read on the event thread, where the window writes its messages.
		return onEdt(() -> String.valueOf(gui.messages));
	}

	@Test
	public void initialBuildPhaseEndsOnlyOnFalse() throws Exception {
		open();
		carl.exchange(PlayerSpec.INITIAL_BUILD_PHASE, true);
		assertEquals("Initial building", gui.getGameState().getCurrentGameState());
		// True enters initial building; only false moves on to the dice.
		carl.exchange(PlayerSpec.INITIAL_BUILD_PHASE, false);
		assertEquals("The dice is being rolled.", gui.getGameState().getCurrentGameState());
	}

	@Test
	public void robberRequestLetsTheCurrentPlayerPlaceTheRobber() throws Exception {
		open();
		carl.exchange(PlayerSpec.PLACE_ROBBER, new PlaceRobberAction());
		// The request alone changes the state; the location is then picked with the mouse.
		assertEquals("The robber is beeing moved.", gui.getGameState().getCurrentGameState());
		press(button(gui, "Select robber location"));
		HextilePresentation target = null;
		for (Iterator<HextilePresentation> it = gui.getIslandWindow().getHexTilePresentationsAsIterator(); it.hasNext();) {
			HextilePresentation hp = it.next();
			// Only tiles with a value above zero qualify, and the last one found becomes the
			// target.
			if (hp.hextile().getValue() > 0) {
				target = hp;
			}
		}
		Point p = target.getHextileCenter();
		onEdt(() -> {
			JComponent c = gui.getIslandWindow().getHextilesCanvas();
			// Moves first and then clicks, in the canvas's own coordinates, as PlayerWindowTest's
			// click helper does.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		JList<?> victims = find(gui.getMainPanel().getRobberTab(), JList.class, l -> true);
		// The victim list is enabled once a location has been clicked.
		assertTrue(victims.isEnabled());
		onEdt(() -> {
			for (int i = 0; i < victims.getModel().getSize(); i++) {
				Object v = victims.getModel().getElementAt(i);
				// Entries other than PlayerIdWrapper are skipped, and Bert is matched by equals on
				// his PlayerId.
				if (v instanceof PlayerIdWrapper && BERT.equals(((PlayerIdWrapper) v).getPlayerId())) {
					victims.setSelectedIndex(i);
				}
			}
			return null;
		});
		press(button(gui, "Rob at selected location"));
		PlaceRobberAction placed = (PlaceRobberAction) carl.awaitPlan("Player_placeRobber");
		assertEquals(target.hextile(), placed.getHextile());
		// The plan carries both the clicked tile and the chosen victim.
		assertEquals(BERT, placed.getRobbedPlayer());
		// Read on the event thread, since the press may still be updating the state.
		assertEquals("Build and tradephase.", onEdt(() -> gui.getGameState().getCurrentGameState()));
	}

	@Test
	public void robbedPlayerGivesUpWhatIsAsked() throws Exception {
		open();
		// Carl holds 8 units in the first slot, enough for the 4 he is asked to give.
		carl.exchange(PlayerSpec.SHOW_ACCOUNT, new Account(CARL, new VTSequence(), new VTSequence(),
				ResourcesHelper.createResources(8, 0, 0, 0, 0), 1, 0, null));
		// RichPlayer(4, CARL) asks Carl to give up 4 resources.
		carl.exchange(PlayerSpec.ROB_RESOURCES, new RobResourcesAction(new RichPlayer(4, CARL)));
		assertEquals("You are beeing robbed.", gui.getGameState().getCurrentGameState());
		assertTrue(messages().contains("please donate 4 resources"));
		// Discard stays disabled until amounts are chosen; setting wood to 4, the number asked,
		// enables it.
		assertFalse(button(gui, "Discard cards").isEnabled());
		// The spinner is found by its tooltip, the only text that tells the resource spinners
		// apart.
		JSpinner wood = find(gui.getMainPanel().getRobberTab(), JSpinner.class,
				s -> "Amount of wood which should be robbed.".equals(s.getToolTipText()));
		onEdt(() -> {
			wood.setValue(4);
			return null;
		});
		assertTrue(button(gui, "Discard cards").isEnabled());
		press(button(gui, "Discard cards"));
		Resources given = (Resources) carl.awaitPlan("Player_chooseRobbedResources");
		assertEquals(4, ResourcesHelper.getWoodAmount(given));
		// After one discard the button turns off again until a new robbery request arrives.
		assertFalse("no more until the next robbery", button(gui, "Discard cards").isEnabled());
	}

	@Test
	public void failuresAndNewPlayersAreShown() throws Exception {
		open();
		carl.exchange(PlayerSpec.BUILD_FAILURE, new UnspecificReason());
		// The failure reason appears under its ontology name.
		assertTrue(messages().contains("unspecific-reason"));
		PlayerMapping dora = new PlayerMapping(new AgentIdentifier("dora@p1", null, null), new PlayerId(0x00FF00, "Dora"));
		// Replacing the DummyPlayer gives a plain join message; replacing a named player adds
		// "for" and that player's name.
		carl.exchange(PlayerSpec.REGISTER_PLAYER, new NewPlayer(PlayerMappingHelper.DummyPlayer, dora));
		assertTrue(messages().contains("Dora joined in"));
		carl.exchange(PlayerSpec.REGISTER_PLAYER, new NewPlayer(new PlayerMapping(null, BERT), dora));
		assertTrue(messages().contains("Dora joined in for Bert"));
	}
}

/*
 * Opens one player window for Anna before all tests and shares it, so the tests run against state
 * the earlier ones left. openPlayerWindow launches anna@p1, seeds the knowledge base with her
 * name, the Anna and Bert player list and Anna as current player, parses the Small island, opens
 * the window through PlayerGui, and then sends the current player and a dice roll of 8. Each test
 * either pushes agent events with exchange and checks what the window shows, or drives buttons and
 * mouse events and awaits the plan the window hands the agent. Tiles are picked with land, which
 * counts only tiles whose value is above zero.
 */
package de.elririo.agent.settler.roles.player.gui;

import static de.elririo.agent.settler.roles.ScreensFixture.await;
import static de.elririo.agent.settler.roles.ScreensFixture.button;
import static de.elririo.agent.settler.roles.ScreensFixture.find;
import static de.elririo.agent.settler.roles.ScreensFixture.onEdt;
import static de.elririo.agent.settler.roles.ScreensFixture.press;
import static de.elririo.agent.settler.roles.ScreensFixture.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.AnnounceWinnerAction;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.ChatMessage;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Dice;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.TradeOffer;
import de.elririo.agent.settler.roles.ScreensFixture;
import de.elririo.agent.settler.roles.ScreensFixture.AgentSide;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.gui1.HextilePresentation;
import de.elririo.agent.settler.roles.board.gui1.NodePresentation;
import de.elririo.agent.settler.roles.board.gui1.RobberChipPresentation;
import de.elririo.agent.settler.roles.board.gui1.SettlementPresentation;
import de.elririo.agent.settler.roles.player.PlayerMappingAndChatMessage;
import de.elririo.agent.settler.roles.player.PlayerSpec;
import de.elririo.agent.settler.roles.trader.TraderSpec;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Java GUI player's window as PlayerGui opens it for the agent of a player on a shipped map:
 * the agent's events arrive on its channels and show, the player's actions arrive at the agent's
 * side as plans.
 */
public class PlayerWindowTest {

	private static final PlayerId ANNA = new PlayerId(0xFFCC00, "Anna");

	private static final PlayerId BERT = new PlayerId(0x0000FF, "Bert");

	/**
	 * One identifier, used both as the window's own name in the knowledge base and as the receiver
	 * of the incoming offer message.
	 */
	private static final AgentIdentifier ANNA_AID = new AgentIdentifier("anna@p1", null, null);

	private static AgentSide anna;

	private static Topology island;

	/**
	 * Never reopened, so a mode or selection one test leaves set carries over to the next.
	 */
	private static PlayerWindowGUI gui;

	@BeforeClass
	public static void openPlayerWindow() throws Exception {
		assumeFalse("the player window needs a display", GraphicsEnvironment.isHeadless());
		ScreensFixture.startProgram();
		ScreensFixture.launchAgent(ScreensFixture.startPlatform("p1"), "anna@p1");
		anna = new AgentSide("anna@p1");
		PlayerList players = new PlayerList(new VTSequence());
		players.addPlayerMapping(new PlayerMapping(ANNA_AID, ANNA));
		players.addPlayerMapping(new PlayerMapping(new AgentIdentifier("bert@p1", null, null), BERT));
		anna.kb.put("Name", ANNA_AID);
		anna.kb.put("Player_playerList", players);
		anna.kb.put("CurrentPlayerListener_currentPlayer", ANNA);
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(PlayerWindowTest.class.getClassLoader()
				.getResource(IslandService.TEMPLATES + "Small.xml").toString(), helper).parse();
		island = helper.getTopology();
		new PlayerGui("anna@p1", island);
		gui = (PlayerWindowGUI) window("Settler: Anna");
		// it is Anna's turn, after the dice
		anna.exchange(PlayerSpec.CURRENT_PLAYER, ANNA);
		// The dice result 8 is what agentEventsShowOnTheScreen later finds among the messages.
		anna.exchange(PlayerSpec.DICE_RESULT, new Dice(8));
	}

	@Before
	public void forgetPlans() {
		// Each test awaits its own plans, and clearing keeps a plan from the previous test from
		// matching.
		anna.clearPlans();
	}

	private static String messages() throws Exception {
		return onEdt(() -> String.valueOf(gui.messages));
	}

	private static NodePresentation node(int x, int y) {
		for (Iterator<NodePresentation> it = gui.getIslandWindow().getNodePresentationAsIterator(); it.hasNext();) {
			NodePresentation np = it.next();
			if (np.getNode().getX() == x && np.getNode().getY() == y) {
				return np;
			}
		}
		// A missing node fails the test with its coordinates instead of returning null.
		throw new AssertionError("no node " + x + "," + y);
	}

	private static HextilePresentation hextile(Hextile h) {
		for (Iterator<HextilePresentation> it = gui.getIslandWindow().getHexTilePresentationsAsIterator(); it.hasNext();) {
			HextilePresentation hp = it.next();
			// Matches the presentation's hextile to h by coordinates, not by identity.
			if (hp.hextile().getX() == h.getX() && hp.hextile().getY() == h.getY()) {
				return hp;
			}
		}
		throw new AssertionError("no hextile " + h);
	}

	private static Hextile land(int n) {
		int i = 0;
		for (Object o : island.getAllHextiles().asList()) {
			// i advances only on tiles with a value above zero, so n counts land tiles from 0 in
			// the island's order: for values 0, 5, 0, 8 in that order, land(1) is the tile with 8.
			if (((Hextile) o).getValue() > 0 && i++ == n) {
				return (Hextile) o;
			}
		}
		// Thrown when the island has n or fewer land tiles.
		throw new AssertionError();
	}

	/** Moves to the point of the island and clicks there. */
	private static void click(Point p) throws Exception {
		onEdt(() -> {
			JComponent c = gui.getIslandWindow().getHextilesCanvas();
			// Coordinates are in the hextiles canvas's own space, and the move comes before the
			// click.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
			// A click count of 1 with BUTTON1 makes a single left click.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false,
					MouseEvent.BUTTON1));
			return null;
		});
	}

	@Test
	public void windowShowsIslandAccountAndChat() throws Exception {
		// One presentation per hextile of the island.
		assertEquals(island.getAllHextiles().size(), gui.getIslandWindow().getHextiles().size());
		assertTrue(messages().contains("You are Anna (yellow)"));
		anna.exchange(PlayerSpec.SHOW_ACCOUNT, new Account(ANNA, new VTSequence(), new VTSequence(),
				ResourcesHelper.createResources(4, 2, 3, 1, 0), 1, 2, null));
		// Row 0 shows 4 and row 1 shows 1 for createResources(4, 2, 3, 1, 0), so the table rows do
		// not follow the argument order one by one.
		assertEquals("4", gui.accountList.getValueAt(0, 1));
		assertEquals("1", gui.accountList.getValueAt(1, 1));
		// A mapping without an agent identifier is enough to name the sender of the chat.
		anna.exchange(PlayerSpec.PLAYER_RECEIVE_CHAT_MESSAGE, new PlayerMappingAndChatMessage(
				new PlayerMapping(null, BERT), new ChatMessage("Hello Anna", new VTSequence(), null)));
		JTextPane chat = find(gui, JTextPane.class, t -> true);
		assertTrue(onEdt(() -> chat.getText()).contains("Hello Anna"));
	}

	@Test
	public void agentEventsShowOnTheScreen() throws Exception {
		assertTrue(messages().contains("Dice: 8"));
		Hextile h = land(2);
		// The settlement goes on node (x+1, y) of the third land tile, and the window puts a
		// SettlementPresentation on that node.
		anna.exchange(PlayerSpec.UPDATE_I_L_A, new IsLocatedAt(new Settlement(),
				new Node(null, null, null, null, h.getX() + 1, h.getY()), ANNA));
		assertTrue(node(h.getX() + 1, h.getY()).getConstruction() instanceof SettlementPresentation);
		anna.exchange(PlayerSpec.UPDATE_ROBBER_LOCATION, land(0));
		assertTrue(hextile(land(0)).getMarking() instanceof RobberChipPresentation);
		// PLACE_ROBBER_DONE moves the chip that UPDATE_ROBBER_LOCATION placed, so the old tile
		// loses it.
		anna.exchange(PlayerSpec.PLACE_ROBBER_DONE, new PlaceRobberAction(land(1), BERT));
		assertTrue(hextile(land(1)).getMarking() instanceof RobberChipPresentation);
		assertTrue(!(hextile(land(0)).getMarking() instanceof RobberChipPresentation));
		anna.exchange(PlayerSpec.SHOW_MESSAGE, "Bert builds");
		assertTrue(messages().contains("Bert builds"));
	}

	@Test
	public void buildClicksSendTheLocation() throws Exception {
		// two corners of a land hextile (x,y): (x,y-1) and (x,y), one side apart
		Hextile h = land(3);
		int x = h.getX();
		int y = h.getY();
		press(button(gui, "Build settlement"));
		// With the settlement mode on, a click on the node's centre sends a build plan with a Node
		// of the same coordinates.
		click(node(x, y).getReferenceCenter());
		BuildAction settlement = (BuildAction) anna.awaitPlan("Player_build");
		assertTrue(settlement.getBuilding() instanceof Settlement);
		assertEquals(new Node(null, null, null, null, x, y), settlement.getLocation());
		assertEquals(ANNA, settlement.getPlayer());
		// The build is confirmed before the road mode is chosen.
		anna.exchange(PlayerSpec.BUILD_SUCCESS, true);

		// Drops the settlement's plan, so awaitPlan returns the road's.
		anna.clearPlans();
		press(button(gui, "Build road"));
		Point a = node(x, y - 1).getReferenceCenter();
		Point b = node(x, y).getReferenceCenter();
		// The midpoint of the two node centres lies on the side between them; centres (100,40) and
		// (100,80) give (100,60).
		click(new Point((a.x + b.x) / 2, (a.y + b.y) / 2));
		BuildAction road = (BuildAction) anna.awaitPlan("Player_build");
		assertTrue(road.getBuilding() instanceof Road);
		// The connection runs from (x, y-1) to (x, y), in that order.
		assertEquals(new Connection(x, y - 1, x, y), road.getLocation());
	}

	@Test
	public void tradeEndTurnAndChatReachTheAgent() throws Exception {
		onEdt(() -> {
			// Brings the trade tab forward before its lists and spinners are searched and set.
			gui.getMainPanel().setFocusToTradeTab();
			return null;
		});
		// The trade tab holds more than one JList; the recipient list is the one whose items are
		// PlayerMappingWrapper.
		JList<?> recipients = find(gui.getMainPanel().getTradeTab(), JList.class,
				l -> l.getModel().getSize() > 0 && l.getModel().getElementAt(0) instanceof PlayerMappingWrapper);
		JSpinner wood = find(gui.getMainPanel().getTradeTab(), JSpinner.class,
				s -> "Amount of wood you do offer.".equals(s.getToolTipText()));
		onEdt(() -> {
			for (int i = 0; i < recipients.getModel().getSize(); i++) {
				if (BERT.equals(((PlayerMappingWrapper) recipients.getModel().getElementAt(i)).getPlayerMapping().getPlayer())) {
					recipients.setSelectedIndex(i);
				}
			}
			wood.setValue(2);
			return null;
		});
		// The button text is matched exactly, padding spaces included.
		press(button(gui, "   Send Offer   "));
		TradeOffer offer = (TradeOffer) anna.awaitPlan("Trader_offer");
		assertEquals(ANNA, offer.getPlayer());
		assertEquals(BERT, offer.getParticipant());
		assertEquals(2, ResourcesHelper.getWoodAmount(offer.getOfferedResources()));

		// The end turn button is the one on the build tab with an icon.
		press(find(gui.getMainPanel().getBuildTab(), AbstractButton.class, b -> b.getIcon() != null));
		anna.awaitPlan("Player_endTurn");

		// The chat field and recipient box are found by their place under a ChatMessageWindow, two
		// and three parents up.
		JTextField say = find(gui, JTextField.class, f -> f.getParent().getParent() instanceof ChatMessageWindow);
		JComboBox<?> to = find(gui, JComboBox.class, c -> c.getParent().getParent().getParent() instanceof ChatMessageWindow);
		onEdt(() -> {
			say.setText("good luck");
			// Selects the last recipient in the box.
			to.setSelectedItem(to.getModel().getElementAt(to.getModel().getSize() - 1));
			return null;
		});
		press(button(gui, "send message"));
		ChatMessage chat = (ChatMessage) anna.awaitPlan("Player_sendMessage");
		assertEquals("good luck", chat.getMessageText());
	}

	@Test
	public void incomingOfferIsListedAndAccepted() throws Exception {
		// An inform addressed to Anna that carries a trade offer between Anna and Bert.
		AclMessage msg = Sl0Creator.createSimpleInform(ANNA_AID, new TradeOffer(
				ResourcesHelper.createResources(0, 0, 0, 0, 1), ANNA, BERT, ResourcesHelper.createResources(2, 0, 0, 0, 0)));
		anna.exchange(TraderSpec.DECIDE, msg);
		// Sent twice, to show that a repeated offer is not listed again.
		anna.exchange(TraderSpec.DECIDE, msg);
		onEdt(() -> {
			gui.getMainPanel().setFocusToTradeTab();
			return null;
		});
		JList<?> offers = find(gui.getMainPanel().getTradeTab(), JList.class,
				l -> l.getModel().getSize() > 0 && l.getModel().getElementAt(0) instanceof TradeOfferWrapper);
		assertEquals("the same offer is listed once", 1, offers.getModel().getSize());
		assertEquals("Bert offers 1 Ore for 2 Wood", offers.getModel().getElementAt(0).toString());
		onEdt(() -> {
			offers.setSelectedIndex(0);
			return null;
		});
		press(button(gui, "accept offer"));
		// The plan carries the whole incoming message, not only the offer inside it.
		assertEquals(msg, anna.awaitPlan("Trader_acceptIncomingOffer"));
	}

	@Test
	public void endWindowShowsTheWinner() throws Exception {
		onEdt(() -> {
			// Created in a later event so that onEdt returns before the window is shown; the test
			// then finds it by title.
			javax.swing.SwingUtilities.invokeLater(() -> new EndWindow(gui, new AnnounceWinnerAction(BERT)));
			return null;
		});
		Window end = window("Game Over");
		JTextArea text = find(end, JTextArea.class, t -> true);
		assertTrue(text.getText(), text.getText().contains("Bert"));
		press(button(end, "OK"));
		await(() -> !end.isShowing());
		// The end window is owned by the player window.
		assertSame(gui, end.getOwner());
	}
}

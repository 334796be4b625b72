/*
 * Runs the BDI player agent end to end on a standalone agent platform while the test plays the
 * player's game agent. An AgentSide, registered with the remote plug-in's server, answers the
 * player's knowledge base reads and queues the plan requests the player sends back. Tests start
 * the agent with a fixed six-land board, either directly or through its window class. They then
 * feed it game events over the call handler or as agent messages, or set beliefs directly, and
 * wait for beliefs to change or requests to arrive. The plug-ins and the simulation are set up
 * once for the class and torn down after it.
 */
package de.elririo.agent.settler.bdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import de.elririo.agent.remoteDC2.interfaces.ICallHandler;
import de.elririo.agent.remoteDC2.interfaces.IDCModelManager;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
import de.elririo.agent.remoteDC2.plugin.RemoteDCPlugin2;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.settler.SettlerPlugin;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Brick;
import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Dice;
import de.elririo.agent.settler.ontology.Grain;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.PlayerList;
import de.elririo.agent.settler.ontology.PlayerMapping;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Resources;
import de.elririo.agent.settler.ontology.RichPlayer;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.RobResourcesAction;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.TradeOffer;
import de.elririo.agent.settler.ontology.TurnAction;
import de.elririo.agent.settler.ontology.UnspecificReason;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.player.PlayerSpec;
import de.elririo.agent.settler.roles.player.bdigui.PlayerGui;
import de.elririo.agent.settler.roles.player.bdigui.RmiGuiConnection;
import de.elririo.agent.settler.roles.player.gui.TradeOfferWrapper;
import de.elririo.application.SimulatorPlugin;
import de.elririo.agent.viewer.PlatformFixture;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;

import jadex.adapter.standalone.Platform;
import jadex.runtime.IExternalAccess;
import jadex.runtime.IGoal;
import jadex.runtime.IMessageEvent;

import java.awt.GraphicsEnvironment;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The BDI player as its screen starts it: the agent definition's plans run in the stand-in of the
 * BDI library and reach the side of their agent, made here, over RMI on this machine.
 */
public class BdiPlayerTest {

	/**
	 * The player's own id. Every AgentSide maps its own name to it, and it is served as the
	 * current player.
	 */
	private static final PlayerId ME = new PlayerId(1, "me");

	/**
	 * The opponent, added to the player list when a test passes it to AgentSide.
	 */
	private static final PlayerId OTHER = new PlayerId(2, "other");

	/**
	 * Set in the class setup and cleaned up after all tests. Every AgentSide registers with this
	 * plug-in's server.
	 */
	private static RemoteDCPlugin2 plugin;

	@BeforeClass
	public static void startSimulation() throws Exception {
		SettlerOntology.registerClasses();
		// The settler plug-in is added only if no earlier test class registered it, so running
		// several classes together does not add it twice.
		if (PluginManager.getInstance().getPluginByName(SettlerPlugin.PLUGIN_NAME) == null) {
			URL cfg = BdiPlayerTest.class.getClassLoader().getResource("de/elririo/agent/settler/plugin.cfg");
			PluginProperties props = new PluginProperties(cfg);
			try (InputStream in = cfg.openStream()) {
				props.load(in);
			}
			PluginManager.getInstance().addPlugin(new SettlerPlugin(props));
		}
		// Loads the remote plug-in that the agent sides register with. The simulation is set up
		// only once both plug-ins are present.
		plugin = (RemoteDCPlugin2) PlatformFixture.load("/de/elririo/agent/remoteDC2/plugin.cfg", "de.elririo.agent.remoteDC2");
		SimulatorPlugin.getCurrent().setupSimulation(null);
	}

	@AfterClass
	public static void endSimulation() {
		SimulatorPlugin.getCurrent().terminateSimulation();
		plugin.cleanup();
	}

	/**
	 * The player's agent in the game: takes the requests of the player, answers its knowledge base
	 * reads (its name, the players and the current player) and holds the player's call handler.
	 */
	static class AgentSide implements IDCModelManager {
		/**
		 * Filled by calls from the player's connection and drained by the test through next. The
		 * bounded wait there turns a missing request into a failure instead of a hang.
		 */
		final BlockingQueue<Object[]> requests = new LinkedBlockingQueue<Object[]>();
		/**
		 * Only three keys are ever served: the side's identifier under Name, the player list, and
		 * the current player. Writes through modifyKB and the like are ignored.
		 */
		final Map<String, Serializable> kb = new ConcurrentHashMap<String, Serializable>();
		/**
		 * Channels are added by the connection while the test thread polls isEmpty, so the list
		 * must tolerate concurrent reads and writes.
		 */
		final List<IRoleExchangeChannelSpecification> channels = new CopyOnWriteArrayList<IRoleExchangeChannelSpecification>();
		/**
		 * Written by the connection's thread and read by the test thread, hence volatile.
		 */
		volatile ICallHandler callHandler;

		/**
		 * The player list always starts with this side's own name mapped to ME, followed by one
		 * mapping per extra player, named after that player's id. The side registers under the
		 * same name the player agent is started with, which is how each test pairs the two.
		 */
		AgentSide(String name, PlayerId... players) throws Exception {
			AgentIdentifier aid = new AgentIdentifier(name, null, null);
			PlayerList list = new PlayerList(new VTSequence());
			list.addPlayerMapping(new PlayerMapping(aid, ME));
			for (PlayerId p : players) {
				list.addPlayerMapping(new PlayerMapping(new AgentIdentifier(p.getName(), null, null), p));
			}
			kb.put("Name", aid);
			kb.put("Player_playerList", list);
			kb.put("CurrentPlayerListener_currentPlayer", ME);
			plugin.getServer().registerModelManager(this, name, name);
		}

		/** The next request of the player: its plan name and content. */
		Object[] next() throws InterruptedException {
			// Waits at most twenty seconds for the next request.
			Object[] r = requests.poll(20, TimeUnit.SECONDS);
			assertNotNull("no request from the player", r);
			return r;
		}

		/**
		 * Each call from the player is queued as a pair of plan name and content. The one-argument
		 * form queues null content.
		 */
		public void newPlan(String name, Serializable content) {
			requests.add(new Object[] { name, content });
		}

		public void newPlan(String name) {
			requests.add(new Object[] { name, null });
		}

		public Serializable readKB(String key) {
			return kb.get(key);
		}

		public void addKnownChannel(IRoleExchangeChannelSpecification spec) {
			channels.add(spec);
		}

		public void setCallHandler(ICallHandler handler) {
			callHandler = handler;
		}

		/**
		 * The remaining interface methods do nothing or answer null, because the tests only need
		 * knowledge base reads and plan requests.
		 */
		public void removeKnownChannel(IRoleExchangeChannelSpecification spec) {
		}

		public void dcExchangeSimple(String channel, Serializable item) {
		}

		public Serializable dcExchange(String channel, Serializable item) {
			return null;
		}

		public void modifyKB(String key, Serializable value) {
		}

		public boolean existsKB(String key) {
			// Reports exactly the keys that readKB serves.
			return kb.containsKey(key);
		}

		public void removeKB(String key) {
		}

		public Serializable extractKB(String key) {
			return null;
		}

		public void replaceKB(String key, Serializable value) {
		}

		public void newKB(String key, Serializable value) {
		}
	}

	/**
	 * An island of six lands: wood 6, brick 8 and grain 5 meet at node (1,1), wood 6, ore 9 and
	 * grain 5 at (1,2); wool 4 lies below, brick 10 beside.
	 */
	static Topology board() {
		// Each land carries one unit of its resource and a dice value. The topology built here is
		// compared with the agent's belief and passed, as text, when the agent starts.
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		helper.addHextile(land(0, 1, new Wood(), 6));
		helper.addHextile(land(1, 0, new Brick(), 8));
		helper.addHextile(land(1, 2, new Grain(), 5));
		helper.addHextile(land(0, 3, new Ore(), 9));
		helper.addHextile(land(1, 4, new Wool(), 4));
		helper.addHextile(land(2, 1, new Brick(), 10));
		return helper.getTopology();
	}

	private static Hextile land(int x, int y, Resource resource, int value) {
		// The amount is set on the passed resource itself, so every call needs a fresh resource
		// object.
		resource.setAmount(1);
		return new Hextile(null, null, "land", resource, value, x, y);
	}

	private static Node node(int x, int y) {
		// Only the coordinates are set, because these nodes are compared with the locations the
		// player chooses.
		return new Node(null, null, null, null, x, y);
	}

	private static Account account(int version, Resource... resources) {
		Resources content = new Resources(new VTSequence());
		for (Resource r : resources) {
			content.addContent(r);
		}
		// Only the owner, resources and version are filled. The other lists are empty sequences,
		// with zero and null for the rest.
		return new Account(ME, new VTSequence(), new VTSequence(), content, version, 0, null);
	}

	private static Resource amount(Resource r, int amount) {
		// Sets the amount in place and returns the same object, so calls can be nested.
		r.setAmount(amount);
		return r;
	}

	/** Starts a player of the agent definition as its screen does, and waits for its connection. */
	private static IExternalAccess start(String name) throws Exception {
		// Names the agent, its definition and the default configuration, and passes the player's
		// name and the board's string form as quoted arguments.
		Platform.main(new String[] { name + ":de.elririo.agent.settler.bdi.Player(default,name=\"" + name
				+ "\",topology_string=\"" + board() + "\")" });
		IExternalAccess agent = Platform.getExternalAccess(name);
		// The rmi belief gets a value once the agent holds its connection. Until then nothing can
		// reach the player.
		await(() -> agent.getBeliefbase().getBelief("rmi").getFact() != null);
		// its window is made (or, without a display, fails) before the test goes on
		SwingUtilities.invokeAndWait(() -> {
		});
		return agent;
	}

	private static Object fact(IExternalAccess agent, String belief) {
		return agent.getBeliefbase().getBelief(belief).getFact();
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms, at most 500 times, which is about ten seconds. It then checks once
		// more, so a timeout fails with a message.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	private static void awaitFact(IExternalAccess agent, String belief, Object fact) throws Exception {
		// The expected fact is the receiver of equals, so a belief that is still null simply
		// counts as not yet reached.
		await(() -> fact.equals(fact(agent, belief)));
	}

	/** Sends the agent a message as its connection does. */
	private static void tell(IExternalAccess agent, String type, String content) {
		// The type names a message event of the agent definition. The agent is also the receiver,
		// so the message arrives back at it as an incoming event.
		IMessageEvent msg = agent.createMessageEvent(type);
		msg.getParameterSet("receivers").addValue(agent.getAgentIdentifier());
		msg.setContent(content);
		agent.sendMessage(msg);
	}

	/** Gives the agent its own buildings and those of the others, as the location updates do. */
	private static void locate(IExternalAccess agent, IsLocatedAt... buildings) {
		for (IsLocatedAt ila : buildings) {
			// Every building goes into islocatedat, and only ME's also go into myislocatedat.
			agent.getBeliefbase().getBeliefSet("islocatedat").addFact(ila);
			if (ila.getPlayer().equals(ME)) {
				agent.getBeliefbase().getBeliefSet("myislocatedat").addFact(ila);
			}
		}
	}

	@Test
	public void playerGuiStartsThePlayerWithItsTopologyAndConnection() throws Exception {
		// The window class starts the agent itself, under the name Player, with the given board.
		AgentSide side = new AgentSide("bdiStart");
		new PlayerGui("bdiStart", board());
		IExternalAccess agent = Platform.getExternalAccess("Player");
		await(() -> fact(agent, "rmi") != null);
		// The topology must reach the agent intact, equal to a freshly built board.
		assertEquals(board(), fact(agent, "topology"));
		assertNotNull("the connection reached the agent's side", side.callHandler);
		((RmiGuiConnection) fact(agent, "rmi")).endTurn();
		assertEquals("Player_endTurn", side.next()[0]);
	}

	@Test
	public void messagesOnTheConnectionReachTheirPlans() throws Exception {
		assumeFalse("the connection's channels open with the player's window", GraphicsEnvironment.isHeadless());
		AgentSide side = new AgentSide("bdiListen", OTHER);
		IExternalAccess agent = start("bdiListen");
		// Nothing is sent over the connection before it has announced a channel to the side.
		await(() -> !side.channels.isEmpty());
		ICallHandler channel = side.callHandler;

		// An account of 4 wood and 4 brick also sets the player id. Because count sums amounts,
		// the account holds 8.
		channel.exchange(PlayerSpec.SHOW_ACCOUNT, account(1, amount(new Wood(), 4), amount(new Brick(), 4)));
		awaitFact(agent, "playerid", ME);
		assertEquals(8, count(((Account) fact(agent, "account")).getResources()));
		channel.exchange(PlayerSpec.INITIAL_BUILD_PHASE, false);
		awaitFact(agent, "initial_build_phase", false);
		channel.exchange(PlayerSpec.TURN, new TurnAction(ME));
		awaitFact(agent, "may_make_move", true);
		awaitFact(agent, "my_turn", true);
		channel.exchange(PlayerSpec.CURRENT_PLAYER, OTHER);
		awaitFact(agent, "my_turn", false);
		// The dice value is stored, but got_dice_result stays false after this message.
		channel.exchange(PlayerSpec.DICE_RESULT, new Dice(5));
		awaitFact(agent, "dice", 5);
		assertEquals(false, fact(agent, "got_dice_result"));
		// An update for the player's own settlement raises the update count to 1 and adds one
		// entry to myislocatedat.
		channel.exchange(PlayerSpec.UPDATE_I_L_A, new IsLocatedAt(new Settlement(), node(1, 1), ME));
		awaitFact(agent, "update_islocatedat_count", 1);
		assertEquals(1, agent.getBeliefbase().getBeliefSet("myislocatedat").size());

		// robbed with 8 resources, it gives up half of them
		channel.exchange(PlayerSpec.ROB_RESOURCES, new RobResourcesAction(new RichPlayer(4, ME)));
		// The rich player gives up 4 of its 8 resources. The request lists the 4 chosen, while the
		// account belief still holds all 8.
		Object[] request = side.next();
		assertEquals("Player_chooseRobbedResources", request[0]);
		assertEquals(4, count((Resources) request[1]));
		assertEquals(8, count(((Account) fact(agent, "account")).getResources()));

		// a failure is only logged; the success of the last awaited build ends the turn
		agent.getBeliefbase().getBelief("endturn_on_buildsuccess_after_n_buildsuccesses").setFact(1);
		agent.getBeliefbase().getBelief("endturn_on_buildsuccess").setFact(true);
		channel.exchange(PlayerSpec.BUILD_FAILURE, new UnspecificReason());
		channel.exchange(PlayerSpec.BUILD_SUCCESS, true);
		assertEquals("Player_endTurn", side.next()[0]);
		awaitFact(agent, "may_make_move", false);
	}

	private static int count(Resources resources) {
		int n = 0;
		// Sums amounts, not entries, so 4 wood and 4 brick count as 8.
		for (Iterator it = resources.getAllContentAsIterator(); it.hasNext();) {
			n += ((Resource) it.next()).getAmount();
		}
		return n;
	}

	@Test
	public void onItsTurnThePlayerBuildsWhatItCanAffordTradesAndEndsTheMove() throws Exception {
		AgentSide side = new AgentSide("bdiMove", OTHER);
		IExternalAccess agent = start("bdiMove");
		// The player id, account and buildings are set directly instead of through messages, so
		// the turn starts from a known state.
		agent.getBeliefbase().getBelief("playerid").setFact(ME);
		agent.getBeliefbase().getBelief("account").setFact(account(1, amount(new Ore(), 3), amount(new Grain(), 2)));
		locate(agent, new IsLocatedAt(new Settlement(), node(1, 1), ME),
				new IsLocatedAt(new Road(), new Connection(1, 1, 1, 2), ME),
				new IsLocatedAt(new Settlement(), node(2, 4), OTHER));
		tell(agent, "end_of_initial_buildphase", "(end-of-init-bp)");
		awaitFact(agent, "initial_build_phase", false);
		// Message contents start with a fixed-width tag padded with spaces, followed by the
		// value's SL text where there is one, as with the dice result 8.
		tell(agent, "your_real_turn", "(your-turn     )");
		tell(agent, "dice_result", "(dice-result   )8");

		// the city is all it can pay for: it upgrades its settlement
		Object[] request = side.next();
		assertEquals("Player_build", request[0]);
		BuildAction build = (BuildAction) request[1];
		assertTrue(build.getBuilding() instanceof City);
		assertEquals(node(1, 1), build.getLocation());
		tell(agent, "build_success", "(build-success )");
		// The update reports a city at the same node where the settlement stood.
		tell(agent, "update_ila", "(update-ila    )" + new IsLocatedAt(new City(), node(1, 1), ME));

		// it offers the ore it holds three of to the other player, for what it wishes
		for (request = side.next(); request[0].equals("Trader_offer"); request = side.next()) {
			TradeOffer offer = (TradeOffer) request[1];
			assertEquals(OTHER, offer.getParticipant());
			assertTrue(offer.getOfferedResources().getAllContent().get(0) instanceof Ore);
		}
		assertEquals("Player_endTurn", request[0]);
		// Ending the move raises round to 1 and leaves my_turn false.
		awaitFact(agent, "round", 1);
		assertEquals(false, fact(agent, "my_turn"));
	}

	@Test
	public void theCurrentPlayerBeforeTheFirstAccountStillGivesTheTurn() throws Exception {
		new AgentSide("bdiEarly", OTHER);
		IExternalAccess agent = start("bdiEarly");
		// The current player arrives before any account. The agent must still set my_turn once the
		// account names ME as its owner.
		tell(agent, "current_player", "(current-player)" + ME);
		tell(agent, "show_account", "(show-account  )" + account(1, amount(new Wool(), 1)));
		awaitFact(agent, "my_turn", true);
	}

	@Test
	public void withNoAffordableBuildTheMoveEnds() throws Exception {
		AgentSide side = new AgentSide("bdiPoor", OTHER);
		IExternalAccess agent = start("bdiPoor");
		agent.getBeliefbase().getBelief("playerid").setFact(ME);
		// A single wool pays for nothing, so after the dice the player ends the move without a
		// build request.
		agent.getBeliefbase().getBelief("account").setFact(account(1, amount(new Wool(), 1)));
		locate(agent, new IsLocatedAt(new Settlement(), node(1, 1), ME));
		agent.getBeliefbase().getBelief("initial_build_phase").setFact(false);
		tell(agent, "your_real_turn", "(your-turn     )");
		tell(agent, "dice_result", "(dice-result   )6");
		assertEquals("Player_endTurn", side.next()[0]);
		awaitFact(agent, "may_make_move", false);
		// got_dice_result is false after the move has ended.
		assertEquals(false, fact(agent, "got_dice_result"));
	}

	@Test
	public void inTheInitialPhaseItBuildsASettlementAndThenItsRoad() throws Exception {
		AgentSide side = new AgentSide("bdiFree", OTHER);
		IExternalAccess agent = start("bdiFree");
		agent.getBeliefbase().getBelief("playerid").setFact(ME);
		// Only the player id is set, and the turn starts without any dice message or account.
		tell(agent, "your_real_turn", "(your-turn     )");

		// the best node by the wishes: wood 6, ore 9 and grain 5 meet at (1,2); then (1,1)
		Object[] request = side.next();
		assertEquals("Player_build", request[0]);
		BuildAction settlement = (BuildAction) request[1];
		assertTrue(settlement.getBuilding() instanceof Settlement);
		assertEquals(node(1, 2), settlement.getLocation());
		tell(agent, "build_success", "(build-success )");
		request = side.next();
		BuildAction road = (BuildAction) request[1];
		assertTrue(road.getBuilding() instanceof Road);
		// The road runs from the new settlement at (1,2) to the neighbouring node at (1,1).
		assertEquals(new Connection(1, 2, 1, 1), road.getLocation());
		tell(agent, "build_success", "(build-success )");
		// After the settlement and its road, the initial turn ends.
		assertEquals("Player_endTurn", side.next()[0]);
		awaitFact(agent, "my_turn", false);
	}

	@Test
	public void anOfferedTradeIsTakenOnlyWhenItGainsValueItCanPay() throws Exception {
		AgentSide side = new AgentSide("bdiOffered", OTHER);
		IExternalAccess agent = start("bdiOffered");
		// Two wood, so a single wood can be paid for the offers below.
		agent.getBeliefbase().getBelief("account").setFact(account(1, amount(new Wood(), 2)));
		// wished ore (15) for wood (10)
		AclMessage good = offer(new Ore(), new Wood());
		// decide waits for the goal to finish, and the answer then shows up as a request on the
		// side.
		decide(agent, good);
		Object[] request = side.next();
		assertEquals("Trader_acceptIncomingOffer", request[0]);
		// The accepted request carries the very offer message that was reasoned about.
		assertEquals(good, request[1]);
		// wool (5) for wood
		decide(agent, offer(new Wool(), new Wood()));
		assertEquals("Trader_refuseIncomingOffer", side.next()[0]);
		// ore for grain it has none of
		decide(agent, offer(new Ore(), new Grain()));
		assertEquals("Trader_refuseIncomingOffer", side.next()[0]);
	}

	/** The other player's offer of one resource for one of the player's. */
	private static AclMessage offer(Resource offered, Resource requested) {
		// One unit of each resource, sent as a simple inform holding the TradeOffer, the form the
		// connection delivers.
		Resources o = new Resources(new VTSequence());
		o.addContent(amount(offered, 1));
		Resources r = new Resources(new VTSequence());
		r.addContent(amount(requested, 1));
		return Sl0Creator.createSimpleInform(new AgentIdentifier("me", null, null), new TradeOffer(o, ME, OTHER, r));
	}

	/** Lets the agent reason about an offer, as its connection does. */
	private static void decide(IExternalAccess agent, AclMessage offer) {
		// The goal's tradeofferwrapper parameter takes the wrapped message, and
		// dispatchTopLevelGoalAndWait blocks until the agent has reasoned about it.
		IGoal goal = agent.createGoal("reason_about_tradeoffer");
		goal.getParameter("tradeofferwrapper").setValue(new TradeOfferWrapper(offer));
		agent.dispatchTopLevelGoalAndWait(goal);
	}

	@Test
	public void aSevenMovesTheRobberToAnOpponent() throws Exception {
		// The player list holds no other player here. The robbed player must still be OTHER, found
		// from the buildings on the board.
		AgentSide side = new AgentSide("bdiRobber");
		IExternalAccess agent = start("bdiRobber");
		agent.getBeliefbase().getBelief("playerid").setFact(ME);
		agent.getBeliefbase().getBelief("account").setFact(account(1, amount(new Wool(), 8)));
		locate(agent, new IsLocatedAt(new Settlement(), node(1, 1), ME),
				new IsLocatedAt(new Settlement(), node(2, 4), OTHER));
		agent.getBeliefbase().getBelief("initial_build_phase").setFact(false);
		tell(agent, "your_real_turn", "(your-turn     )");
		// A seven leads to a request to place the robber instead of a build.
		tell(agent, "dice_result", "(dice-result   )7");
		Object[] request = side.next();
		assertEquals("Player_placeRobber", request[0]);
		PlaceRobberAction robber = (PlaceRobberAction) request[1];
		assertEquals(OTHER, robber.getRobbedPlayer());
		// the only land next to the other's settlement
		assertEquals(1, robber.getHextile().getX());
		assertEquals(4, robber.getHextile().getY());
		// After the robber is placed, the move ends.
		assertEquals("Player_endTurn", side.next()[0]);
	}
}

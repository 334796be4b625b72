/*
 * Drives the Planner on small islands and checks its choices against the board's own rules. setUp
 * writes a tiny map to a temporary folder with XMLIslandConverter5, parses it back into the
 * Topology held in top, and creates the planner for player 1 on it. plannerOn does the same for
 * other maps and replaces top, so assertions after it compare against the new island. The
 * DynamicStructure ds records buildings only for BoardHelper.mayBuild; the planner learns of other
 * players' buildings through setDynamicStructure.
 */
package de.elririo.agent.settler.roles.planner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.LocationHelper;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.ResourcesHelper;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.XMLIslandConverter5;
import de.elririo.agent.settler.roles.board.helper.BoardHelper;
import de.elririo.agent.settler.roles.board.helper.TopologyHelper;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The planner on an island of one ore land (1,4) in water. It logs to a window, so it needs a
 * display.
 */
public class PlannerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Topology top;

	/**
	 * Board state used only to judge legality; each test builds it up itself, starting empty.
	 */
	private DynamicStructure ds = DynamicStructureHelper.createDynamicStructure();

	private PlayerId me = new PlayerId(1, "planner");

	/**
	 * Another player, whose settlement steers the robber tests.
	 */
	private PlayerId other = new PlayerId(2, "other");

	private Planner planner;

	@Before
	public void setUp() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		SettlerOntology.registerClasses();
		// Written into the rule's temporary folder, which is removed after each test.
		File file = new File(folder.getRoot(), "Tiny.xml");
		// The converter writes the text description as map XML, which the parser then reads like a
		// shipped template.
		new XMLIslandConverter5().generateXML("--- ~~~ hz3 EOL ~~~ lez ~~~ EOL --- h30 ~~~ EOL EOM", file.getPath());
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(file.getPath(), helper).parse();
		top = helper.getTopology();
		planner = new Planner(new AgentIdentifier("planner@platform", null, null));
		planner.setPlayerId(me);
		// Same order as in plannerOn: player id first, then the island.
		planner.createIsland(top);
	}

	/**
	 * The initial settlement and the road from it pass the board's initial phase rules.
	 */
	@Test
	public void initialStepsAreLegal() {
		BuildStep settlement = planner.planInitialStep(new Settlement());
		IsLocatedAt ila = new IsLocatedAt(new Settlement(), settlement.getLocation(), me);
		// mayBuild answers null when it finds no rule broken; the true flag asks for the initial
		// phase rules.
		assertNull(BoardHelper.mayBuild(ds, top, ila, true));
		// The settlement goes into ds before the road is checked, so the road's check sees it.
		DynamicStructureHelper.addIsLocatedAt(ds, ila);

		BuildStep road = planner.planInitialStep(new Road());
		assertTrue(road.getBuilding() instanceof Road);
		// The planned road's connection must touch the node of the planned settlement.
		assertTrue(LocationHelper.isNodeAtConnection((Node) settlement.getLocation(), (Connection) road.getLocation()));
		assertNull(BoardHelper.mayBuild(ds, top, new IsLocatedAt(new Road(), road.getLocation(), me), true));
	}

	/**
	 * The next planned road is chosen once the account pays for it; without plans there is none.
	 */
	@Test
	public void chooseProtocolWaitsForTheResources() {
		// With no plans yet, chooseProtocol returns some step other than a build.
		assertFalse(planner.chooseProtocol() instanceof BuildStep);
		planner.planInitialStep(new Settlement());
		planner.planInitialStep(new Road());
		// The plans now exist, but the account has not been updated yet.
		assertFalse(planner.chooseProtocol() instanceof BuildStep);

		// Once the account holds one unit in the first slot and one in the fourth, the road
		// planned above is chosen.
		planner.updateAccount(new Account(me, new VTSequence(), new VTSequence(),
				ResourcesHelper.createResources(1, 0, 0, 1, 0), 1, 2, null));
		Step step = planner.chooseProtocol();
		assertTrue(((BuildStep) step).getBuilding() instanceof Road);
	}

	/**
	 * The robber goes to the ore land where another player settled.
	 */
	@Test
	public void robberBlocksTheOreOfAnotherPlayer() {
		planner.planInitialStep(new Settlement());
		// The other player's settlement at node (2,4), a corner of the ore land (1,4).
		planner.setDynamicStructure(new IsLocatedAt(new Settlement(), new Node(null, null, null, null, 2, 4), other));
		RobberStep step = planner.setRobber();
		assertEquals(TopologyHelper.getHextile(top, 1, 4), step.getHextile());
		// setRobber also names the player to rob, the owner of the settlement on that tile.
		assertEquals(other, step.getPlId());
	}

	/**
	 * With no wool in the account, the robber leaves the ore land (1,4) for the meadow (1,6) that
	 * share the other player's corner (2,5).
	 */
	@Test
	public void robberBlocksTheResourceMissingMost() throws Exception {
		File file = new File(folder.getRoot(), "OreAndMeadow.xml");
		new XMLIslandConverter5().generateXML("--- ~~~ hz3 EOL ~~~ lez lwz ~~~ EOL --- h30 ~~~ EOL EOM", file.getPath());
		Planner p = plannerOn(file.getPath());
		// Node (2,5) is the corner both land tiles share, so either tile would hit the other
		// player.
		p.setDynamicStructure(new IsLocatedAt(new Settlement(), new Node(null, null, null, null, 2, 5), other));
		// The second slot is the only empty one; with this account, setRobber picks the tile whose
		// resource the planner lacks.
		p.updateAccount(new Account(me, new VTSequence(), new VTSequence(),
				ResourcesHelper.createResources(1, 0, 1, 1, 1), 1, 2, null));
		// top was replaced by plannerOn, so this looks up (1,6) on the two-tile island.
		assertEquals(TopologyHelper.getHextile(top, 1, 6), p.setRobber().getHextile());
	}

	/**
	 * Each node's field yields from the tiles the board gives that node (field 3.9 from (2,9),
	 * (3,8) and (3,10)); the yield rows go 0 ore, 1 grain, 2 wool, 3 wood, 4 brick.
	 */
	@Test
	public void fieldsYieldFromTheTilesOfTheirNode() throws Exception {
		Planner p = plannerOn(getClass().getClassLoader().getResource(IslandService.TEMPLATES + "Normal.xml").toString());
		// The list order must match the rows of getRess, so index 0 mountain pairs with row 0 ore
		// and index 4 hill with row 4 brick.
		List<String> lands = Arrays.asList("mountain", "field", "meadow", "forest", "hill");
		for (Object o : top.getAllNodes().asList()) {
			Node node = (Node) o;
			int[] tiles = new int[5];
			int[] yields = new int[5];
			// Counts the land tiles around the node by landscape; tiles with other landscapes,
			// such as water, are not counted.
			for (Hextile h : TopologyHelper.getHextilesForNode(top, node)) {
				if (lands.contains(h.getLandscape())) {
					tiles[lands.indexOf(h.getLandscape())]++;
				}
			}
			// Fields are keyed by the node's coordinates as an "x.y" string.
			int[][] ress = p.getFields().getField(node.getX() + "." + node.getY()).getRess();
			for (int r = 0; r < 5; r++) {
				for (int amount : ress[r]) {
					// Every nonzero entry counts as one producing tile, whatever its amount; a
					// node touching two forests gives 2 in row 3.
					yields[r] += amount == 0 ? 0 : 1;
				}
			}
			// The node's coordinates label a failing comparison.
			assertArrayEquals(node.getX() + "." + node.getY(), tiles, yields);
		}
	}

	/**
	 * Every pair of neighbouring fields is a connection of the board, so the planner plans no
	 * road across a tile.
	 */
	@Test
	public void neighbouringFieldsAreConnectionsOfTheBoard() throws Exception {
		Planner p = plannerOn(getClass().getClassLoader().getResource(IslandService.TEMPLATES + "Normal.xml").toString());
		for (Object o : p.getFields().getFields()) {
			Field field = (Field) o;
			// Split on a literal dot, since split takes a regular expression.
			String[] a = field.getCoordsStr().split("\\.");
			for (Object n : field.getNeighs()) {
				String[] b = ((Field) n).getCoordsStr().split("\\.");
				// getConnection gives null when the two nodes share no side, which fails with both
				// coordinates in the message.
				assertNotNull(field.getCoordsStr() + "_" + ((Field) n).getCoordsStr(), TopologyHelper.getConnection(top,
						Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(b[0]), Integer.parseInt(b[1])));
			}
		}
	}

	/** A planner on the island of the file, which top then holds. */
	private Planner plannerOn(String file) throws Exception {
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(file, helper).parse();
		// Replaces the field top, so later assertions in the calling test refer to this island.
		top = helper.getTopology();
		Planner p = new Planner(new AgentIdentifier("planner@platform", null, null));
		p.setPlayerId(me);
		p.createIsland(top);
		return p;
	}
}

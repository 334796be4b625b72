/*
 * Checks BoardHelper's building rules, dice yields and initial resources on a tiny island that
 * XMLIslandConverter5 writes and XMLFileParser5 parses anew for every test. mayBuild returns null
 * when a build is allowed, and otherwise a Reason whose class names the broken rule; assertReason
 * checks that class. setUp gives player a one road. build adds further buildings straight to ds
 * without any checks, so each test sets up the state it needs before asking.
 */
package de.elririo.agent.settler.roles.board.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.settler.ontology.Building;
import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.CityForbiddenInInitialBuild;
import de.elririo.agent.settler.ontology.CityMustUpgradeSettlement;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.InvalidConnection;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.LocationInWater;
import de.elririo.agent.settler.ontology.LocationOccupied;
import de.elririo.agent.settler.ontology.NoConnectedBuilding;
import de.elririo.agent.settler.ontology.NoStreetToLocation;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Reason;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.RoadMustConnectNewSettlement;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.TooCloseBuilding;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.XMLIslandConverter5;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The board's rules on an island of one wood land (1,4) in water, whose corners are (1,3), (1,4),
 * (1,5), (2,3), (2,4) and (2,5). Player a owns the road (1,4)-(1,5) and the settlement (1,5).
 */
public class BoardHelperRulesTest {

	/**
	 * Each test gets a fresh folder and a fresh map, so nothing one test builds carries over to
	 * the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Topology top;

	private DynamicStructure ds;

	private PlayerId a = new PlayerId(0xFF0000, "a");

	private PlayerId b = new PlayerId(0x0000FF, "b");

	@Before
	public void setUp() throws Exception {
		SettlerOntology.registerClasses();
		File file = new File(folder.getRoot(), "Tiny.xml");
		new XMLIslandConverter5().generateXML("--- ~~~ hz3 EOL ~~~ lhz ~~~ EOL --- h30 ~~~ EOL EOM", file.getPath());
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(file.getPath(), helper).parse();
		top = helper.getTopology();
		ds = DynamicStructureHelper.createDynamicStructure();
		// Only the road is placed here. Tests that need a's settlement at (1,5) build it
		// themselves.
		DynamicStructureHelper.addIsLocatedAt(ds, new IsLocatedAt(new Road(), road(1, 4, 1, 5), a));
	}

	/** The forest land (1,4) gives wood. */
	@Test
	public void forestTileGivesWood() {
		assertTrue(HextileHelper.getResourceForHextile(TopologyHelper.getHextile(top, 1, 4)) instanceof Wood);
	}

	@Test
	public void settlementOnFreeLandAtOwnRoadIsAllowed() {
		// a's road reaches (1,5), which is enough outside the initial phase.
		assertNull(mayBuild(new Settlement(), node(1, 5), a, false));
	}

	/**
	 * Outside the initial phase a settlement needs an own road; in it, none. The distance rule
	 * and the water and occupation checks hold in both.
	 */
	@Test
	public void settlementRules() {
		// b has no road, so the normal phase refuses; the initial phase skips that check.
		assertReason(NoStreetToLocation.class, mayBuild(new Settlement(), node(1, 5), b, false));
		assertNull(mayBuild(new Settlement(), node(1, 5), b, true));
		build(new Settlement(), node(1, 5), a);
		assertReason(LocationOccupied.class, mayBuild(new Settlement(), node(1, 5), b, true));
		// (2,5) is joined to (1,5) by an edge, so a building there breaks the distance rule.
		assertReason(TooCloseBuilding.class, mayBuild(new Settlement(), node(2, 5), b, true));
		// (0,3) touches only water.
		assertReason(LocationInWater.class, mayBuild(new Settlement(), node(0, 3), b, true));
		// (2,3) is a corner of the land with no neighbour occupied, so it is allowed.
		assertNull(mayBuild(new Settlement(), node(2, 3), b, true));
	}

	/**
	 * A road must touch an own road or building; in the initial phase it must start at an own
	 * settlement that has no road yet.
	 */
	@Test
	public void roadRules() {
		build(new Settlement(), node(1, 5), a);
		assertNull(mayBuild(new Road(), road(2, 5, 1, 5), a, false));
		// (2,3)-(2,4) touches neither a road nor a building of a.
		assertReason(NoConnectedBuilding.class, mayBuild(new Road(), road(2, 3, 2, 4), a, false));
		// a's settlement at (1,5) already has the road (1,4)-(1,5), so a second initial road from
		// it is refused.
		assertReason(RoadMustConnectNewSettlement.class, mayBuild(new Road(), road(1, 5, 2, 5), a, true));
		build(new Settlement(), node(2, 3), b);
		// b's new settlement has no road yet, so an initial road starting from it is allowed.
		assertNull(mayBuild(new Road(), road(2, 3, 2, 4), b, true));
		// The ends are given in reverse order of a's road and it is still found occupied, so the
		// order of the ends does not matter.
		assertReason(LocationOccupied.class, mayBuild(new Road(), road(1, 5, 1, 4), b, false));
		// (5,5)-(5,6) is not an edge of this island.
		assertReason(InvalidConnection.class, mayBuild(new Road(), road(5, 5, 5, 6), a, false));
	}

	@Test
	public void cityRules() {
		build(new Settlement(), node(1, 5), a);
		assertReason(CityForbiddenInInitialBuild.class, mayBuild(new City(), node(1, 5), a, true));
		assertNull(mayBuild(new City(), node(1, 5), a, false));
		// A city must replace a settlement of the same player at that corner. Both b's attempt on
		// a's settlement and a's attempt on the empty corner (1,3) fail for this reason.
		assertReason(CityMustUpgradeSettlement.class, mayBuild(new City(), node(1, 5), b, false));
		assertReason(CityMustUpgradeSettlement.class, mayBuild(new City(), node(1, 3), a, false));
	}

	/**
	 * A roll of the land's number yields wood to the owners of its corners, a city twice; the
	 * robber on the land stops it.
	 */
	@Test
	public void diceYieldsResourcesOfHextilesWithThatNumber() {
		Hextile land = TopologyHelper.getHextile(top, 1, 4);
		build(new Settlement(), node(1, 4), a);
		build(new City(), node(2, 4), a);
		// The settlement yields 1 and the city 2, merged into a single Wood(3) entry.
		assertEquals(Arrays.asList(new Wood(3)), BoardHelper.getResourcesForPlayer(ds, top, a, land.getValue()));
		assertEquals(Collections.emptyList(), BoardHelper.getResourcesForPlayer(ds, top, b, land.getValue()));
		// A roll of 7 yields nothing here.
		assertEquals(Collections.emptyList(), BoardHelper.getResourcesForPlayer(ds, top, a, 7));
		// With the robber on the land its number yields nothing, even to its owners.
		ds.setRobberLocation(land);
		assertEquals(Collections.emptyList(), BoardHelper.getResourcesForPlayer(ds, top, a, land.getValue()));
	}

	@Test
	public void initialResourcesAreOnePerAdjacentLand() {
		// (1,4) touches the one land and gets one wood; (0,4) touches only water and gets nothing.
		assertEquals(Arrays.asList(new Wood(1)),
				BoardHelper.getInitialResources(new IsLocatedAt(new Settlement(), node(1, 4), a), top));
		assertEquals(Collections.emptyList(),
				BoardHelper.getInitialResources(new IsLocatedAt(new Settlement(), node(0, 4), a), top));
	}

	private Reason mayBuild(Building building, Location location, PlayerId player, boolean initial) {
		// Wraps the candidate as an IsLocatedAt and asks about it against the current ds and top.
		return BoardHelper.mayBuild(ds, top, new IsLocatedAt(building, location, player), initial);
	}

	private void build(Building building, Location location, PlayerId player) {
		DynamicStructureHelper.addIsLocatedAt(ds, new IsLocatedAt(building, location, player));
	}

	private static void assertReason(Class<? extends Reason> expected, Reason reason) {
		// The message shows the reason actually returned, "null" included.
		assertTrue(String.valueOf(reason), expected.isInstance(reason));
	}

	private static Node node(int x, int y) {
		// A node built from coordinates alone, with null references.
		return new Node(null, null, null, null, x, y);
	}

	private static Connection road(int x1, int y1, int x2, int y2) {
		return new Connection(x1, y1, x2, y2);
	}
}

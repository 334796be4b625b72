/*
 * Lays straight or looped roads into a fresh dynamic structure and asks LongestRoadHelper for the
 * holder of the longest road card, given the old holder. The minimum length comes from the Settler
 * plug-in's properties, so the plug-in is registered once before the tests. Each test starts from
 * an empty structure and adds roads and settlements directly, without rule checks.
 */
package de.elririo.agent.settler.roles.board.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.elririo.agent.settler.SettlerPlugin;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.plugin.PluginManager;
import de.elririo.plugin.PluginProperties;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The longest road card with the minimum length of the Settler plug-in's descriptor (5).
 */
public class LongestRoadOwnerTest {

	private PlayerId a = new PlayerId(1, "a");

	private PlayerId b = new PlayerId(2, "b");

	private DynamicStructure ds;

	@BeforeClass
	public static void loadPlugin() throws Exception {
		// The plug-in manager is shared by every test class in the run, so the plug-in is added
		// only when absent.
		if (PluginManager.getInstance().getPluginByName(SettlerPlugin.PLUGIN_NAME) == null) {
			URL cfg = LongestRoadOwnerTest.class.getClassLoader().getResource("de/elririo/agent/settler/plugin.cfg");
			PluginProperties props = new PluginProperties(cfg);
			try (InputStream in = cfg.openStream()) {
				props.load(in);
			}
			PluginManager.getInstance().addPlugin(new SettlerPlugin(props));
		}
	}

	@Before
	public void setUp() {
		ds = DynamicStructureHelper.createDynamicStructure();
	}

	@Test
	public void fiveRoadsInARowWinTheCard() {
		// Five edges run from (0,0) to (0,5), which is exactly the minimum length.
		roads(a, 0, 5);
		assertEquals(a, owner(null));
	}

	@Test
	public void fourRoadsAreTooShort() {
		roads(a, 0, 4);
		assertNull(owner(null));
	}

	/**
	 * Another player's settlement on the road splits it.
	 */
	@Test
	public void foreignSettlementBreaksTheRoad() {
		roads(a, 0, 5);
		// (0,2) splits the road into runs of 2 and 3, both below 5.
		DynamicStructureHelper.addIsLocatedAt(ds, new IsLocatedAt(new Settlement(), new Node(null, null, null, null, 0, 2), b));
		assertNull(owner(null));
	}

	/**
	 * A road may end at another player's settlement but not run through it, also inside a loop.
	 */
	@Test
	public void foreignSettlementInALoopBreaksTheRoad() {
		// A square through (1,1), (1,2), (2,2) and (2,1), plus a tail from (1,1) to (0,0): six
		// roads. Without b's settlement at (2,2), the path from (0,0) around the square back to
		// (1,1) is 6 long. With it, no path may pass (2,2), and the longest runs are 4, for
		// example (0,0)-(0,1)-(1,1)-(1,2)-(2,2).
		road(a, 1, 1, 1, 2);
		road(a, 1, 2, 2, 2);
		road(a, 2, 2, 2, 1);
		road(a, 2, 1, 1, 1);
		road(a, 1, 1, 0, 1);
		road(a, 0, 1, 0, 0);
		DynamicStructureHelper.addIsLocatedAt(ds, new IsLocatedAt(new Settlement(), new Node(null, null, null, null, 2, 2), b));
		assertNull(owner(null));
	}

	/**
	 * On a tie the old owner keeps the card; without an old owner among the leaders nobody has it.
	 */
	@Test
	public void tieKeepsTheOldOwner() {
		roads(a, 0, 5);
		// Row 0 for a and row 2 for b give both players 5 roads, a tie.
		roads(b, 2, 5);
		assertEquals(b, owner(b));
		assertNull(owner(null));
	}

	private PlayerId owner(PlayerId old) {
		// Every call asks about the same two players a and b over the current ds.
		return new LongestRoadHelper(Arrays.asList(a, b), ds).getLongestRoadOwner(old);
	}

	private void road(PlayerId player, int x1, int y1, int x2, int y2) {
		DynamicStructureHelper.addIsLocatedAt(ds, new IsLocatedAt(new Road(), new Connection(x1, y1, x2, y2), player));
	}

	/** count roads along node row x, from (x,0) on. */
	private void roads(PlayerId player, int x, int count) {
		// Adds the edges (x,y)-(x,y+1) for y from 0 to count-1. For example, count 5 ends at
		// (x,5).
		for (int y = 0; y < count; y++) {
			DynamicStructureHelper.addIsLocatedAt(ds, new IsLocatedAt(new Road(), new Connection(x, y, x, y + 1), player));
		}
	}
}

/*
 * Writes a small island with XMLIslandConverter5, parses it back with XMLFileParser5, and checks
 * the tile, corner and edge counts, the landscapes and the harbors of the result. A second test
 * parses the shipped Normal map and counts its landscapes, harbor kinds and number chips, and a
 * third checks the names IslandService lists. Each parse fills a fresh TopologyWrapperHelper,
 * whose getTopology holds the result. The ontology classes are registered once, before all the
 * tests.
 */
package de.elririo.agent.settler.roles.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.helper.HextileHelper;
import de.elririo.agent.settler.roles.board.helper.TopologyHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Island maps: XMLIslandConverter5 writes them, XMLFileParser5 reads them into a topology,
 * IslandService lists the shipped ones.
 */
public class IslandMapTest {

	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so the written map never
	 * outlives its test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void register() {
		SettlerOntology.registerClasses();
	}

	/**
	 * An ore land (1,4) in a ring of water, a chance harbor at edge 3 of (0,5) and a 3:1 harbor
	 * at edge 0 of (2,3), both facing the land.
	 */
	@Test
	public void parserReadsWhatTheConverterWrites() throws Exception {
		File file = new File(folder.getRoot(), "Tiny.xml");
		new XMLIslandConverter5().generateXML("--- ~~~ hz3 EOL ~~~ lez ~~~ EOL --- h30 ~~~ EOL EOM", file.getPath());
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(file.getPath(), helper).parse();
		Topology top = helper.getTopology();

		assertEquals(7, top.getAllHextiles().size());
		// Seven hexes, one with six around it, have 24 corners and 30 edges, which is what is
		// asserted here.
		assertEquals(24, top.getAllNodes().size());
		assertEquals(30, top.getAllConnections().size());
		// Not every pair of nearby coordinates is an edge: (1,4)-(2,4) is not one, while
		// (2,5)-(1,5) is.
		assertTrue(TopologyHelper.getConnection(top, 1, 4, 2, 4) == null);
		assertTrue(TopologyHelper.getConnection(top, 2, 5, 1, 5) != null);

		Hextile land = TopologyHelper.getHextile(top, 1, 4);
		assertEquals("mountain", land.getLandscape());
		assertEquals(new Ore(1), land.getResource());
		// The test accepts either of two values, so it does not depend on which one the map
		// yields.
		assertTrue(land.getValue() == 6 || land.getValue() == 8);
		assertEquals("water", TopologyHelper.getHextile(top, 1, 2).getLandscape());

		Hextile chance = TopologyHelper.getHextile(top, 0, 5);
		assertEquals(3, chance.getHarborPosition());
		assertEquals(3, chance.getHarbor().getHarborPosition());
		// The chance harbor may take any of the five resource frames, so only membership is
		// checked.
		assertTrue(Arrays.asList("wood", "brick", "wool", "ore", "grain").contains(chance.getHarbor().getHarborType().getFrame()));
		// The expected nodes carry only coordinates, and the list comparison goes through
		// Node.equals.
		assertEquals(nodes(1, 5, 1, 4), HextileHelper.getHarborNodesfromHextile(top, chance));
		Hextile general = TopologyHelper.getHextile(top, 2, 3);
		// A harbor without a type is the 3:1 kind, and the counting in the next test uses the same
		// rule.
		assertNull(general.getHarbor().getHarborType());
		assertEquals(nodes(2, 3, 2, 4), HextileHelper.getHarborNodesfromHextile(top, general));
	}

	/**
	 * The chance lands, harbors and chips of the shipped Normal map take the numbers of its
	 * scenario; the desert gets the 7.
	 */
	@Test
	public void chanceEntriesFollowTheScenario() {
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		// The template is found on the class path, and the parser is given the URL in string form.
		new XMLFileParser5(getClass().getClassLoader().getResource(IslandService.TEMPLATES + "Normal.xml").toString(), helper).parse();
		Map<String, Integer> count = new HashMap<String, Integer>();
		List<Integer> chips = new ArrayList<Integer>();
		for (Object o : helper.getTopology().getAllHextiles()) {
			Hextile h = (Hextile) o;
			add(count, h.getLandscape());
			if (h.getHarbor() != null) {
				// A harbor without a type is counted under "3:1"; every other harbor is counted
				// under its type's frame.
				add(count, h.getHarbor().getHarborType() == null ? "3:1" : h.getHarbor().getHarborType().getFrame());
			}
			// Only resource lands and the desert carry a chip, so water tiles are left out of the
			// list.
			if (h.getResource() != null || "desert".equals(h.getLandscape())) {
				chips.add(h.getValue());
			}
		}
		assertEquals(Integer.valueOf(4), count.get("forest"));
		assertEquals(Integer.valueOf(4), count.get("hill"));
		assertEquals(Integer.valueOf(4), count.get("meadow"));
		assertEquals(Integer.valueOf(3), count.get("mountain"));
		assertEquals(Integer.valueOf(3), count.get("field"));
		assertEquals(Integer.valueOf(1), count.get("desert"));
		for (String harbor : new String[] { "wood", "brick", "wool", "ore", "grain", "3:1" }) {
			assertEquals(harbor, Integer.valueOf(1), count.get(harbor));
		}
		// Sorting with null uses natural order. The 19 values are the chips of 18 resource lands
		// plus the desert's 7.
		chips.sort(null);
		assertEquals(Arrays.asList(2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12), chips);
	}

	@Test
	public void fileListNamesTheShippedMaps() {
		// The names must match exactly, in this order, with no extra entries.
		assertArrayEquals(new String[] { "Normal", "Small", "Wide" }, IslandService.fileList());
	}

	private static void add(Map<String, Integer> count, String key) {
		// Starts a key at 1 the first time it is seen and adds 1 each time after that.
		count.put(key, count.containsKey(key) ? count.get(key) + 1 : 1);
	}

	private static List<Node> nodes(int x1, int y1, int x2, int y2) {
		// Nodes built with null references carry only coordinates, for comparing by position.
		return Arrays.asList(new Node(null, null, null, null, x1, y1), new Node(null, null, null, null, x2, y2));
	}
}

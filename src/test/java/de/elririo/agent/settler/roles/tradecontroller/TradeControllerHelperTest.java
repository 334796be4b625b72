/*
 * Before each test, turns an island description into Tiny.xml with XMLIslandConverter5, parses it
 * back into a topology, and places three settlements in a new dynamic structure.
 * TradeControllerHelper's harbor checks are then asked for each player, combining where harbors
 * lie in the topology with who settles where in the dynamic structure. A last test checks that an
 * exchange becomes a bank trade for a given player.
 */
package de.elririo.agent.settler.roles.tradecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.settler.ontology.BankTradeTransaction;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.ExchangeTransaction;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Ore;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Resource;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.ontology.Wood;
import de.elririo.agent.settler.ontology.Wool;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.XMLIslandConverter5;
import de.elririo.agent.settler.roles.board.helper.TopologyHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Harbors on an island of one land (1,4): a 2:1 harbor of a drawn type with the nodes (1,4) and
 * (1,5), and a 3:1 harbor with the nodes (2,3) and (2,4). Player a settles at (1,4), b at (2,4),
 * c at (1,3), which is no harbor node.
 */
public class TradeControllerHelperTest {

	/**
	 * Each test gets its own directory, removed afterwards, so Tiny.xml is written fresh every
	 * time.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Topology top;

	private DynamicStructure ds;

	private PlayerId a = new PlayerId(1, "a");

	private PlayerId b = new PlayerId(2, "b");

	private PlayerId c = new PlayerId(3, "c");

	@Before
	public void setUp() throws Exception {
		SettlerOntology.registerClasses();
		File file = new File(folder.getRoot(), "Tiny.xml");
		// The description goes to the converter as is. The file is read straight back below, so
		// the test depends on converter and parser agreeing.
		new XMLIslandConverter5().generateXML("--- ~~~ hz3 EOL ~~~ lhz ~~~ EOL --- h30 ~~~ EOL EOM", file.getPath());
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(file.getPath(), helper).parse();
		top = helper.getTopology();
		// The structure starts with no placements; only the three settle calls below add any.
		ds = DynamicStructureHelper.createDynamicStructure();
		settle(a, 1, 4);
		settle(b, 2, 4);
		settle(c, 1, 3);
	}

	@Test
	public void harborKinds() {
		// The 2:1 harbor's type is drawn, so it is read from the hextile at (0,5) instead of being
		// fixed. Other is sure to differ: Ore when the type is Wood, Wood otherwise.
		Resource type = TopologyHelper.getHextile(top, 0, 5).getHarbor().getHarborType();
		Resource other = type instanceof Wood ? new Ore() : new Wood();
		// Player a sits on a node of the 2:1 harbor only: yes for its type, no for another type,
		// and no 3:1.
		assertTrue(TradeControllerHelper.has2to1HarborOfType(top, ds, type, a));
		assertFalse(TradeControllerHelper.has2to1HarborOfType(top, ds, other, a));
		assertFalse(TradeControllerHelper.has3to1Harbor(top, ds, a));

		// Player b sits on a node of the 3:1 harbor only, so the 2:1 check fails for b.
		assertTrue(TradeControllerHelper.has3to1Harbor(top, ds, b));
		assertFalse(TradeControllerHelper.has2to1HarborOfType(top, ds, type, b));

		// Player c's node belongs to no harbor, so both checks fail.
		assertFalse(TradeControllerHelper.has3to1Harbor(top, ds, c));
		assertFalse(TradeControllerHelper.has2to1HarborOfType(top, ds, type, c));
	}

	@Test
	public void exchangeBecomesBankTrade() {
		// The exchange's first resource becomes the incoming side and the second the outgoing
		// side, with the player attached: Wool(1) comes in and Ore(4) goes out.
		BankTradeTransaction btt = TradeControllerHelper.convertEtToBtt(
				new ExchangeTransaction(new Wool(1), new Ore(4)), a);
		assertEquals(new Wool(1), btt.getIncoming());
		assertEquals(new Ore(4), btt.getOutgoing());
		assertEquals(a, btt.getPlayer());
	}

	private void settle(PlayerId player, int x, int y) {
		// Only the node's coordinates are set. The IsLocatedAt ties the settlement to the player
		// at that node.
		DynamicStructureHelper.addIsLocatedAt(ds, new IsLocatedAt(new Settlement(), new Node(null, null, null, null, x, y), player));
	}
}

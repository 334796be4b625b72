/*
 * Parses the shipped Small map, puts Anna's settlement on the sixth node of its list, and wraps
 * the topology and the dynamic structure in a BoardWrapper. The tests build a BoardPresentation
 * over that wrapper and check that buildings, roads and the robber set through the wrapper show on
 * the view. They also check that the colours canvas lists each player once, even across renames.
 * The helpers read the view's fields _nodesPresentation and _hextilesPresentation directly.
 */
package de.elririo.agent.settler.roles.board.gui1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.settler.ontology.City;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.DynamicStructureHelper;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The board view and its wrapper: what the wrapper's structure holds and what it is told shows on
 * the view (without a display too).
 */
public class BoardViewTest {

	/**
	 * A second PlayerId with the same values is built later to test duplicate registration on the
	 * canvas.
	 */
	private static final PlayerId ANNA = new PlayerId(0xFFCC00, "Anna");

	private Topology top;

	private DynamicStructure ds;

	private BoardWrapper board;

	private Node node;

	@Before
	public void setUp() {
		SettlerOntology.registerClasses();
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(getClass().getClassLoader().getResource(IslandService.TEMPLATES + "Small.xml")
				.toString(), helper).parse();
		top = helper.getTopology();
		// The sixth node of the list is used; any node would do.
		node = (Node) top.getAllNodes().asList().get(5);
		ds = DynamicStructureHelper.createDynamicStructure();
		DynamicStructureHelper.addIsLocatedAt(ds, new IsLocatedAt(new Settlement(), node, ANNA));
		// The wrapper works on ds itself, and the test later checks ds directly to see what the
		// wrapper was told.
		board = new BoardWrapper(new Structure(top, ds));
	}

	private static NodePresentation at(BoardPresentation view, Node n) {
		for (NodePresentation np : view._nodesPresentation) {
			// Presentations are matched by coordinates, not by identity. Finding none throws
			// AssertionError.
			if (np.getNode().getX() == n.getX() && np.getNode().getY() == n.getY()) {
				return np;
			}
		}
		throw new AssertionError();
	}

	/** The one hextile the view shows the robber on. */
	private static Hextile robber(BoardPresentation view) {
		Hextile robber = null;
		for (Hextile h : view.getHextiles()) {
			// The assertion fails the test as soon as a second tile shows the robber. The result
			// is null when no tile shows it.
			if (view._hextilesPresentation.get(h).getMarking() instanceof RobberChipPresentation) {
				assertEquals(null, robber);
				robber = h;
			}
		}
		return robber;
	}

	private static Hextile land(Topology top, int n) {
		int i = 0;
		for (Object o : top.getAllHextiles().asList()) {
			// Lands are tiles with a value above zero, and i counts lands only. For example, n = 1
			// skips the first land and returns the second.
			if (((Hextile) o).getValue() > 0 && i++ == n) {
				return (Hextile) o;
			}
		}
		throw new AssertionError();
	}

	@Test
	public void buildingsAndRobberOfTheBoardShowOnTheView() {
		BoardPresentation view = new BoardPresentation(board);
		// what stands on the board already shows, with its player
		Presentation settlement = at(view, node).getConstruction();
		assertTrue(settlement instanceof SettlementPresentation);
		assertEquals(Arrays.asList(ANNA), view.getColorsCanvas().getPlayers());

		// a city replaces the settlement on the board and on the view
		board.setDynamicStructure(new IsLocatedAt(new City(), node, ANNA));
		// There is still only one occupied location, so the city replaced the settlement instead
		// of being added beside it.
		assertEquals(1, ds.getAllOccupiedLocations().size());
		assertTrue(((IsLocatedAt) ds.getAllOccupiedLocations().get(0)).getBuilding() instanceof City);
		// The view built a new presentation for the node instead of keeping the settlement's.
		assertNotSame(settlement, at(view, node).getConstruction());

		Connection c = (Connection) top.getAllConnections().asList().get(0);
		board.setDynamicStructure(new IsLocatedAt(new Road(), c, ANNA));
		assertNotNull(view.getRoadPresentation(c));

		// the robber goes where the action puts it, then where a new structure has it
		board.setRobberLocation(new PlaceRobberAction(land(top, 0), null));
		assertEquals(land(top, 0), robber(view));
		DynamicStructure next = DynamicStructureHelper.createDynamicStructure();
		next.setRobberLocation(land(top, 1));
		// Setting a whole new structure moves the robber from the first land to the second, so the
		// new structure's robber location wins.
		board.setDynamicStructure(next);
		assertEquals(land(top, 1), robber(view));
	}

	@Test
	public void colorsCanvasShowsEachPlayerOnce() {
		ColorsCanvas canvas = new ColorsCanvas();
		PlayerId bert = new PlayerId(0x0000FF, "Bert");
		PlayerId carl = new PlayerId(0xFF0000, "Carl");
		canvas.meldeNeuenSpieler(ANNA);
		// An equal PlayerId is not added again, so the list holds two players before the rename.
		canvas.meldeNeuenSpieler(new PlayerId(0xFFCC00, "Anna"));
		canvas.meldeNeuenSpieler(bert);
		canvas.renamePlayer(ANNA, carl);
		// The rename puts carl in Anna's place, ahead of bert.
		assertEquals(Arrays.asList(carl, bert), canvas.getPlayers());
		// ANNA is no longer on the canvas, so renaming it to itself appends it at the end of the
		// list.
		canvas.renamePlayer(ANNA, ANNA);
		assertEquals(Arrays.asList(carl, bert, ANNA), canvas.getPlayers());
		assertFalse(canvas.getPlayers().contains(null));
	}
}

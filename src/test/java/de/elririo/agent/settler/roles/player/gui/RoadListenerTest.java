/*
 * Loads the Small template island through XMLFileParser5 into a topology, wraps it in an
 * IslandWindow, and feeds screen points to RoadListener.getNextConnection to see which hextile
 * side it returns. The helper at turns a node's board coordinates into its drawn reference centre.
 * Click points therefore come from the window's own layout rather than from fixed pixels.
 */
package de.elririo.agent.settler.roles.player.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.SettlerOntology;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.IslandService;
import de.elririo.agent.settler.roles.board.TopologyWrapperHelper;
import de.elririo.agent.settler.roles.board.XMLFileParser5;
import de.elririo.agent.settler.roles.board.gui1.BoardWrapper;
import de.elririo.agent.settler.roles.board.gui1.NodePresentation;
import de.elririo.agent.settler.roles.board.gui1.Structure;

import java.awt.Point;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

/**
 * A click for a road picks the side of a hextile nearest to it, never two nodes across a hextile.
 */
public class RoadListenerTest {

	/**
	 * Linear search over the window's node presentations. If no node has those coordinates it
	 * throws AssertionError, so a template without the expected corner fails here instead of
	 * passing a null point on.
	 */
	private static Point at(IslandWindow island, int x, int y) {
		for (Iterator<NodePresentation> it = island.getNodePresentationAsIterator(); it.hasNext();) {
			NodePresentation np = it.next();
			if (np.getNode().getX() == x && np.getNode().getY() == y) {
				return np.getReferenceCenter();
			}
		}
		throw new AssertionError();
	}

	@Test
	public void clickPicksTheNearestSide() {
		// The ontology classes are registered first, as in every test of this package tree, before
		// any ontology object is parsed or built.
		SettlerOntology.registerClasses();
		TopologyWrapperHelper helper = new TopologyWrapperHelper();
		new XMLFileParser5(getClass().getClassLoader().getResource(IslandService.TEMPLATES + "Small.xml")
				.toString(), helper).parse();
		Topology top = helper.getTopology();
		IslandWindow island = new IslandWindow(new BoardWrapper(new Structure(top, new DynamicStructure())));
		// Only getNextConnection is exercised, so the listener gets null as its second argument.
		RoadListener listener = new RoadListener(island, null);
		// Index 10 of the hextile list picks one hextile. Its x and y name one of its corners, and
		// the other corners are reached from it by the +1 and -1 offsets used below.
		Hextile h = (Hextile) top.getAllHextiles().asList().get(10);
		int x = h.getX();
		int y = h.getY();

		// the middle of the upright side (x+1,y-1)-(x+1,y): the lower node comes first
		Point a = at(island, x + 1, y);
		Point b = at(island, x + 1, y - 1);
		// The midpoint uses integer division, so it can sit up to one pixel off the exact middle
		// of the side.
		assertEquals(new Connection(x + 1, y - 1, x + 1, y),
				listener.getNextConnection(new Point((a.x + b.x) / 2, (a.y + b.y) / 2)));

		// the hextile's centre lies halfway between its corners (x,y) and (x+1,y), which no side
		// joins: one of its six sides is chosen
		Point top1 = at(island, x, y);
		Point bottom = at(island, x + 1, y);
		// The point is equally far from several sides, so the result depends on how ties are
		// broken. Only membership in the six sides is checked, not one fixed side.
		Connection c = listener.getNextConnection(new Point((top1.x + bottom.x) / 2, (top1.y + bottom.y) / 2));
		// The six candidates join the corners (x,y-1), (x,y), (x,y+1), (x+1,y-1), (x+1,y) and
		// (x+1,y+1) pairwise around the hextile. The returned connection's string is the failure
		// message.
		assertTrue(c.toString(), Arrays.asList(new Connection(x, y - 1, x, y), new Connection(x, y, x, y + 1),
				new Connection(x, y - 1, x + 1, y - 1), new Connection(x, y + 1, x + 1, y + 1),
				new Connection(x + 1, y - 1, x + 1, y), new Connection(x + 1, y, x + 1, y + 1)).contains(c));
	}
}

/*
 * Builds a Topology one hextile at a time, adding only the nodes and connections that are not
 * there yet. Each call looks up existing nodes and connections through TopologyHelper before
 * adding, so hextiles may come in any order. Adjacent hextiles share their corners and edges.
 * findNodes is a separate lookup in a plain list.
 */
package de.elririo.agent.settler.roles.board;

import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.board.helper.TopologyHelper;

import java.util.List;

/**
 * Builds a {@link Topology} hextile by hextile: each hextile brings its six corner nodes and six
 * edges, and nodes and connections shared with hextiles added before are not repeated. Hextile
 * (x,y) has the corners (x,y-1), (x,y), (x,y+1), (x+1,y-1), (x+1,y) and (x+1,y+1), as in
 * {@link de.elririo.agent.settler.roles.board.helper.HextileHelper}. Nodes carry their coordinates
 * only, so a node built from coordinates equals the topology's node and passes
 * {@link TopologyHelper#topologyContainsLocation}.
 */
public class TopologyWrapperHelper {

	/**
	 * The topology starts empty and is filled only through addHextile.
	 */
	private final Topology topology = new Topology(new VTSequence(), new VTSequence(), new VTSequence());

	public Topology getTopology() {
		return topology;
	}

	/**
	 * Adds the hextile, its new corner nodes and its new edges.
	 */
	public void addHextile(Hextile hextile) {
		int x = hextile.getX();
		int y = hextile.getY();
		topology.addHextiles(hextile);
		// dx 0..1 and dy -1..1 give the six corners. Hextile (2,3) has the corners (2,2), (2,3),
		// (2,4), (3,2), (3,3) and (3,4).
		for (int dx = 0; dx < 2; dx++) {
			for (int dy = -1; dy < 2; dy++) {
				// Corners shared with an earlier hextile already exist and are skipped.
				if (TopologyHelper.getNode(topology, x + dx, y + dy) == null) {
					topology.addNodes(new Node(null, null, null, null, x + dx, y + dy));
				}
			}
		}
		// Two edges run along column x, two along column x+1, and two join the columns at y-1 and
		// y+1. For (2,3), those are (2,2)-(2,3), (2,3)-(2,4), (2,2)-(3,2), (2,4)-(3,4),
		// (3,2)-(3,3) and (3,3)-(3,4).
		addConnection(x, y - 1, x, y);
		addConnection(x, y, x, y + 1);
		addConnection(x, y - 1, x + 1, y - 1);
		addConnection(x, y + 1, x + 1, y + 1);
		addConnection(x + 1, y - 1, x + 1, y);
		addConnection(x + 1, y, x + 1, y + 1);
	}

	private void addConnection(int n1x, int n1y, int n2x, int n2y) {
		// An edge shared with an earlier hextile is found here and not added twice.
		if (TopologyHelper.getConnection(topology, n1x, n1y, n2x, n2y) == null) {
			topology.addConnections(new Connection(n1x, n1y, n2x, n2y));
		}
	}

	/**
	 * Returns the first node of the list at (x,y), or null.
	 */
	public static Node findNodes(List nodes, int x, int y) {
		// Every element is cast to Node, and the first match wins when coordinates repeat.
		for (Object o : nodes) {
			Node node = (Node) o;
			if (node.getX() == x && node.getY() == y) {
				return node;
			}
		}
		return null;
	}
}

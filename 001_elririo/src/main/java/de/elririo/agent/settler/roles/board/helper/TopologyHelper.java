/*
 * Lookup helpers over a Topology. They copy its node, hextile and connection collections into
 * typed lists, find elements by grid coordinates with linear scans, and relate tiles to nodes and
 * connections. getHextilesForConnection builds on getNode and getHextilesForNode, which in turn
 * rely on topologyContainsLocation and HextileHelper.hextileNearNode. Single-element lookups
 * return null when no coordinate matches.
 */
package de.elririo.agent.settler.roles.board.helper;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.ontology.Location;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Topology;

import java.util.ArrayList;
import java.util.List;

public class TopologyHelper {

	/**
	 * Gives an empty list when the node is null or not in the topology. Otherwise it collects
	 * every non-null tile for which hextileNearNode does not return -1.
	 */
	public static List<Hextile> getHextilesForNode(Topology topology, Node node)
	{
		List<Hextile> hextiles = new ArrayList<Hextile>();

		if (topologyContainsLocation(topology, node))
		{
			for (Hextile hextile : getHextilesFromTopology(topology))
			{
				if (HextileHelper.hextileNearNode(hextile, node) != -1)
				{
					hextiles.add(hextile);
				}
			}
		}

		return hextiles;
	}

	public static List<Hextile> getHextilesForConnection(Topology topology,
			Connection connection) {
		// Both endpoints are resolved by coordinates. A missing one comes back as null, which
		// yields an empty tile list and therefore an empty result.
		Node n1 = getNode(topology, connection.getN1x(), connection.getN1y());
		Node n2 = getNode(topology, connection.getN2x(), connection.getN2y());

		List<Hextile> tiles1 = getHextilesForNode(topology, n1);
		List<Hextile> tiles2 = getHextilesForNode(topology, n2);

		// Keeps only tiles next to both ends, compared with equals. tiles1 is a fresh list, so the
		// topology itself is not changed.
		tiles1.retainAll(tiles2);
		return tiles1;
	}

	private static List<Node> getNodesFromTopology(Topology topology)
	{
		List<Node> nodes = new ArrayList<Node>();
		// Each element is cast to Node, so any other type throws ClassCastException.
		for (Object obj : topology.getAllNodes().asList()) {
			Node node = (Node) obj;
			nodes.add(node);
		}

		return nodes;
	}

	private static List<Hextile> getHextilesFromTopology(Topology topology)
	{
		List<Hextile> hextiles = new ArrayList<Hextile>();

		for (Object obj : topology.getAllHextiles().asList()) {
			// Null entries are skipped, so callers such as getHextile and getHextilesForNode never
			// receive a null tile.
			if(obj!=null)
			{
			hextiles.add((Hextile) obj);
			}
		}

		return hextiles;
	}

	private static List<Connection> getConnectionsFromTopology(Topology topology)
	{
		List<Connection> connections = new ArrayList<Connection>();

		for (Object obj : topology.getAllConnections().asList()) {
			Connection conn = (Connection) obj;
			connections.add(conn);
		}
		return connections;
	}

	public static boolean topologyContainsLocation(Topology topology,
			Location location) {
		if (location == null) {
			return false;
		}

		// Nodes are checked with contains. Every other frame, hextiles included, is compared only
		// against the connections, so it is found only if it equals one of them.
		if ("node".equals(location.getFrame())) {
			return topology.getAllNodes().contains(location);
		}

		for (Object connection : topology.getAllConnections()) {
			if (connection.equals(location))
				return true;
		}

		return false;
	}
	
    public static Hextile getHextile(Topology topology,int x,int y)
    {
		// Returns the first tile at (x,y) in collection order, or null if none matches.
		for (Hextile hextile : getHextilesFromTopology(topology))
		{
			if(hextile.getX()==x&&hextile.getY()==y)
			{
				return hextile;
			}
		}
		return null;
    }
    
    public static Node getNode(Topology topology, int x, int y)
    {
		for (Node node : getNodesFromTopology(topology))
		{
			if(node.getX()==x&&node.getY()==y)
			{
				return node;
			}
		}
		return null;
    }
    
    public static Connection getConnection(Topology topology, int x1, int y1, int x2, int y2)
    {
		// Matches a connection stored in either direction: (x1,y1)-(x2,y2) is found whether the
		// topology holds it as n1/n2 or n2/n1.
		for (Connection connection : getConnectionsFromTopology(topology))
		{
			if(connection.getN1x()==x1&&connection.getN1y()==y1)
			{
				if(connection.getN2x()==x2&&connection.getN2y()==y2)
				{
					return connection;
				}
			}
			else if(connection.getN1x()==x2&&connection.getN1y()==y2)
			{
				if(connection.getN2x()==x1&&connection.getN2y()==y1)
				{
					return connection;
				}
			}
		}
		return null;
    }
    
    /**
     * Collects six nodes at fixed offsets from the tile's (x,y), in the listed order; for example
     * tile (2,3) gives (2,3), (2,4), (3,4), (3,3), (3,2), (2,2). An offset with no node adds null,
     * so the list always has six entries.
     */
    public static List<Node> getNodesForHextile(Topology top, Hextile hextile)
	{
		List<Node> nodes = new ArrayList<Node>();

		int x = hextile.getX();
		int y = hextile.getY();

		nodes.add(TopologyHelper.getNode(top, x, y));
		nodes.add(TopologyHelper.getNode(top, x, y + 1));
		nodes.add(TopologyHelper.getNode(top, x + 1, y + 1));
		nodes.add(TopologyHelper.getNode(top, x + 1, y));
		nodes.add(TopologyHelper.getNode(top, x + 1, y - 1));
		nodes.add(TopologyHelper.getNode(top, x, y - 1));

		return nodes;
	}
}

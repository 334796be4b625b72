/*
 * Ranks board nodes for the planner's opening moves by valuing them with fixed resource weights.
 * computeBestNodesInit sorts the topology's free nodes through SortedNodes.
 * computeBestNeighboursToNode walks two steps out from a node, values each node it reaches as a
 * fresh copy, and keeps the best pair by the order that better defines.
 */
package de.elririo.agent.settler.roles.planner;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the nodes of a {@link PlannerTopology} with {@link PlannerNode#value(double[])} for the
 * initial plans: the best free nodes for a settlement, and the best road-and-settlement
 * continuation from a node.
 */
public class ValuationComponent {

	private PlannerTopology topology;

	/** Weights per resource index, as in {@link SortedNodes}. */
	private double[] weights;

	public ValuationComponent(PlannerTopology topology, double[] weights) {
		this.topology = topology;
		this.weights = weights;
	}

	/**
	 * The free nodes, valued, highest valuation first.
	 */
	public List<PlannerNode> computeBestNodesInit() {
		return new SortedNodes(topology.getFreeNodes(), weights).getNodes();
	}

	/**
	 * Returns two valued nodes: a neighbour of node, and a neighbour of that neighbour other than
	 * node, where a second settlement could stand. The pair with a free second node of the
	 * highest valuation wins, then the one with the higher first node.
	 */
	public List<PlannerNode> computeBestNeighboursToNode(PlannerNode node) {
		PlannerNode best = null;
		PlannerNode bestNext = null;
		for (PlannerNode neighbour : valuedNeighbours(node)) {
			for (PlannerNode next : valuedNeighbours(neighbour)) {
				// Nodes are compared by coordinates because the neighbours are copies, never the
				// same object as node; this stops the walk from stepping back to the start.
				if (next.getX() == node.getX() && next.getY() == node.getY()) {
					continue;
				}
				// The first pair found becomes the starting best, and with no neighbours at all
				// both results stay null.
				if (bestNext == null || better(neighbour, next, best, bestNext)) {
					best = neighbour;
					bestNext = next;
				}
			}
		}
		List<PlannerNode> result = new ArrayList<PlannerNode>();
		result.add(best);
		result.add(bestNext);
		return result;
	}

	private boolean better(PlannerNode neighbour, PlannerNode next, PlannerNode best, PlannerNode bestNext) {
		// Example: a free next node valued 3 beats an occupied one valued 9. Between two free ones
		// valued 5, the pair whose first node is valued higher wins, and a full tie keeps the
		// earlier pair.
		if (isFree(next) != isFree(bestNext)) {
			return isFree(next);
		}
		if (next.getValuation() != bestNext.getValuation()) {
			return next.getValuation() > bestNext.getValuation();
		}
		return neighbour.getValuation() > best.getValuation();
	}

	private boolean isFree(PlannerNode node) {
		// A node counts as free when the free-node list holds one at the same coordinates.
		return topology.findNode(topology.getFreeNodes(), node.getX(), node.getY()) != null;
	}

	/**
	 * Valued copies of the topology's nodes next to node (the node's own neighbour list holds
	 * coordinates only).
	 */
	private List<PlannerNode> valuedNeighbours(PlannerNode node) {
		List<PlannerNode> result = new ArrayList<PlannerNode>();
		PlannerNode own = topology.findNode(topology.getAllNodes(), node.getX(), node.getY());
		if (own == null) {
			// A node that is not in the topology yields no neighbours.
			return result;
		}
		for (PlannerNode n : own.getNeighbours()) {
			PlannerNode found = topology.findNode(topology.getAllNodes(), n.getX(), n.getY());
			if (found != null) {
				PlannerNode valued = found.clone();
				// The valuation is set on the copy that clone returns.
				valued.setValuation(valued.value(weights));
				result.add(valued);
			}
		}
		return result;
	}
}

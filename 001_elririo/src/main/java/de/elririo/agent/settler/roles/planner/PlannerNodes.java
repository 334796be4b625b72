package de.elririo.agent.settler.roles.planner;

import java.util.ArrayList;
import java.util.List;

/**
 * contains a list of all nodes on the field
 */
public class PlannerNodes 
{

	/**
	 * Kept sorted by isSmaller, with no two nodes at the same coordinates. insertNode's binary
	 * search relies on both, so a list passed to setNodes must already meet them.
	 */
	private List<PlannerNode> nodes = new ArrayList<PlannerNode>();

	/**
	 * insert a new node to the beliefbase and keep a sorted order
	 * 
	 * @param plNode
	 * @return node if added, null if node already in nodes
	 */
	public PlannerNode insertNode(PlannerNode plNode) {

		if (nodes.size() == 0) {
			nodes.add(plNode);
			return plNode;
		}

		// initializing variables for binary search
		int start = 0;
		int end = nodes.size() - 1;
		int current = (end - start) / 2;

		PlannerNode temp = nodes.get(current);

		// binary search until start = end and the insert place is found
		while (!(start == end) && end > start) {

			temp = nodes.get(current);

			// if node already in list return
			if (plNode.equals(temp))
				return null;

			if (plNode.isSmaller(temp)) {
				end = (current - 1);
				current = (start + ((end - start) / 2));
			} else {
				start = (current + 1);
				current = (start + ((end - start) / 2));
			}
		}

		// special check if start = end to break the while-loop
		temp = nodes.get(current);

		// if node already in list return null
		if (plNode.equals(temp))
			return null;

		// start = end is smaller than the insert position -> current + 1
		if (!plNode.isSmaller(temp))
			current++;

		// current is the first position holding a larger node, or the list size when plNode is the
		// largest.
		nodes.add(current, plNode);

		return plNode;
	}

	/**
	 * returns the node corresponding to the given coordinates
	 * 
	 * @param x
	 * @param y
	 * @return null if node not found
	 */
	public PlannerNode getNode(int x, int y) {

		// equals(PlannerNode) compares the coordinates; List.contains would use equals(Object).
		// The node returned is the stored instance, not this probe, which holds only x,y.
		PlannerNode tempNode = new PlannerNode(x, y);
		
		for (PlannerNode node : nodes)
			if (node.equals(tempNode))
				return node;

		return null;
	}

	/**
	 * delete node from the beliefbase of planner
	 * 
	 * @param x
	 * @param y
	 */
	public void deleteNode(int x, int y) {

		// remove goes through equals(Object), so the stored node is looked up first.
		this.nodes.remove(getNode(x, y));

	}

	public void setNodes(List<PlannerNode> nodes) {
		this.nodes = nodes;
	}

	public List<PlannerNode> getNodes() {
		return nodes;
	}

}

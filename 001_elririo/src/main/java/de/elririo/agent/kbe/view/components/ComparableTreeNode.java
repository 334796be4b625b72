package de.elririo.agent.kbe.view.components;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This TreeNode implements a comparator that compares the Strings returned by
 * the toString of two ComparableNodes.
 * 
 */
public class ComparableTreeNode extends DefaultMutableTreeNode implements
		Comparable {

	/**
	 * Creates a new node with the given info.
	 * 
	 * @param info
	 *            the node info.
	 */
	public ComparableTreeNode(Object info) {
		super(info);
	}

	/**
	 * Orders nodes by their toString text, which DefaultMutableTreeNode takes from the user
	 * object. Any object that is not a ComparableTreeNode compares as equal (0).
	 */
	public int compareTo(Object o) {
		if (o instanceof ComparableTreeNode) {
			ComparableTreeNode treeNode = (ComparableTreeNode) o;

			return this.toString().compareTo(treeNode.toString());
		} else {
			return 0;
		}
	}

	/**
	 * Returns true if two nodes are considerd as equal, false otherwise. Two
	 * nodes are equal when both nodes' string representations are equal.
	 */
	public boolean equals(Object obj) {
		// Uses the same rule as compareTo, so two nodes with equal text are equal even when they
		// hold different user objects.
		if (obj instanceof ComparableTreeNode) {
			ComparableTreeNode treeNode = (ComparableTreeNode) obj;

			return this.toString().equals(treeNode.toString());
		} else {
			return false;
		}
	}

	/**
	 * Returns a hash code based on the node's string representation, matching
	 * equals.
	 */
	public int hashCode() {
		String text = this.toString();
		return text == null ? 0 : text.hashCode();
	}
}

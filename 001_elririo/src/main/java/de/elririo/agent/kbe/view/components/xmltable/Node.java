/*
 * Base class for the table's tree nodes: keeps the parent link set at construction and by default
 * reports no children.
 */
package de.elririo.agent.kbe.view.components.xmltable;

public abstract class Node {

	protected Node parentNode;

	public abstract boolean isEditable();

	public abstract void setValue(String value);

	public Node(Node parentNode) {
		this.parentNode = parentNode;
	}

	public Object[] getChildren() {
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return equals(obj);
	}

	public Node getParentNode() {
		return parentNode;
	}

}

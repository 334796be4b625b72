/*
 * Base for leaf rows under an EntryNode. Each subclass supplies a label through getName, which is
 * also its display text, and reads or writes one entry field through getValue and setValue.
 */
package de.elririo.agent.kbe.view.components.xmltable;

public abstract class PropertyNode extends Node {

	public final EntryNode entryNode;

	public PropertyNode(EntryNode entryNode) {
		super(entryNode);
		this.entryNode = entryNode;
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public Object[] getChildren() {
		return null;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	public abstract String getName();

	public abstract String getValue();

	@Override
	public abstract void setValue(String value);

	@Override
	public boolean equals(Object obj) {
		// Two rows are equal when their labels match and their owning entry nodes are equal.
		if (obj instanceof PropertyNode) {
			PropertyNode propertyNode = (PropertyNode) obj;
			if (getName().equals(propertyNode.getName())
					&& entryNode.equals(propertyNode.entryNode)) {
				return true;
			}
		}
		return false;
	}

}

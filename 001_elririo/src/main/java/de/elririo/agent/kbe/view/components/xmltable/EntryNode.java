/*
 * Tree node for one knowledge entry. Its display text is always "Entry", and editing it renames
 * the entry. Its four children are property rows for the comment, value type, constructor call and
 * argument types, in that order.
 */
package de.elririo.agent.kbe.view.components.xmltable;

import de.elririo.agent.kbe.core.Entry;

public class EntryNode extends Node {
	public final Entry entry;
	/**
	 * Defaults to true; only the three-argument constructor can make an entry read-only.
	 */
	private boolean editable = true;

	public EntryNode(SectionNode parentNode, Entry entry) {
		super(parentNode);
		this.entry = entry;
	}

	public EntryNode(SectionNode parentNode, Entry entry, boolean editable) {
		super(parentNode);

		this.entry = entry;
		this.editable = editable;
	}

	@Override
	public Object[] getChildren() {
		Object[] retval = new Object[4];

		retval[0] = new CommentNode(this);
		retval[1] = new ValueTypeNode(this);
		retval[2] = new ConstructorCallNode(this);
		retval[3] = new ArgsTypesNode(this);

		return retval;
	}

	@Override
	public boolean isEditable() {
		return editable;
	}

	@Override
	public String toString() {
		return "Entry";
	}

	@Override
	public void setValue(String value) {
		entry.setName(value);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof EntryNode) {
			EntryNode entryNode = (EntryNode) obj;
			// Two entry nodes are equal when their entry names match and, if both have parents,
			// the parents are equal too; a node with a parent never equals one without.
			if (parentNode == null && entryNode.parentNode == null) {
				if (entry.getName().equals(entryNode.entry.getName())) {
					return true;
				}
			} else {
				if ((parentNode == null && entryNode.parentNode != null)
						|| (parentNode != null && entryNode.parentNode == null)) {
					return false;
				}
				if (entry.getName().equals(entryNode.entry.getName())
						&& parentNode.equals(entryNode.parentNode)) {

					return true;

				}
			}
		}
		return false;
	}

}

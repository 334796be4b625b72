/*
 * Leaf node for one KBRelation under a RelationSectionNode. It displays the relation's name, but
 * editing it sets the relation's end element name rather than the name.
 */
package de.elririo.agent.kbe.view.components.xmltable;

import de.elririo.agent.kbe.core.KBRelation;

public class RelationNode extends Node {

	private final RelationSectionNode sectionNode;
	KBRelation relation;

	public RelationNode(RelationSectionNode sectionNode, KBRelation relation) {
		super(sectionNode);
		this.sectionNode = sectionNode;
		this.relation = relation;
	}

	@Override
	public String toString() {
		return relation.getName();
	}

	@Override
	public Object[] getChildren() {
		return null;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	public String getEndElementName() {
		return relation.getEndElementName();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality needs both the same relation and an equal section node, so equal relations
		// under different sections are not equal nodes.
		if (obj instanceof RelationNode) {
			RelationNode node = (RelationNode) obj;
			if (sectionNode.equals(node.sectionNode)
					&& relation.equals(node.relation)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setValue(String value) {
		relation.setEndElementName(value);

	}

	public KBRelation getRelation() {

		return relation;
	}
}

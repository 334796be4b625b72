/*
 * Fixed "Relations" node under the root that lists every KBRelation of its section as RelationNode
 * children, built anew on each call. It is never editable, and getKB reaches the knowledge base
 * through its parent.
 */
package de.elririo.agent.kbe.view.components.xmltable;

import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.KBRelation;
import de.elririo.agent.kbe.core.RelationSection;

public class RelationSectionNode extends Node {

	final boolean isEditable;

	private final RelationSection relationSection;

	public RelationSectionNode(AgentModelKBnode parentNode,
			RelationSection relationSection) {
		super(parentNode);

		this.relationSection = relationSection;
		isEditable = false;
	}

	@Override
	public Object[] getChildren() {
		// Stays null when the section has no relations, so callers get a null child array rather
		// than an empty one.
		Object[] retval = null;
		KBRelation[] allRelations = relationSection.getAllRelations();

		if (allRelations != null) {
			retval = new Object[allRelations.length];

			for (int i = 0; i < allRelations.length; i++) {
				retval[i] = new RelationNode(this, allRelations[i]);
			}
		}
		return retval;
	}

	@Override
	public boolean isEditable() {
		return isEditable;
	}

	@Override
	public String toString() {
		return "Relations";
	}

	@Override
	public void setValue(String value) {
		if (isEditable) {
		}

	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RelationSectionNode) {
			RelationSectionNode relationSectionNode = (RelationSectionNode) obj;

			// With parents on both sides, nodes are equal when the parents are equal, whatever
			// sections they wrap; without parents they compare by the constant label.
			if ((parentNode != null) && (relationSectionNode.parentNode != null)
					&& parentNode.equals(relationSectionNode.parentNode)) {
				return true;
			} else if ((parentNode == null)
					&& (relationSectionNode.parentNode == null)
					&& toString().equals(relationSectionNode.toString())) {
				return true;

			}

		}
		return false;
	}

	public AgentModelKB getKB() {
		// The cast relies on the parent being an AgentModelKBnode, which is the only parent type
		// the constructor accepts.
		return ((AgentModelKBnode) parentNode).getAgentModelKB();
	}

}

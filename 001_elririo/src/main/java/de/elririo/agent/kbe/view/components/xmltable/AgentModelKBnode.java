/*
 * Root node of the knowledge-base tree. It wraps one AgentModelKB, and setValue renames the role.
 * Each getChildren call builds one SectionNode per top-level knowledge subsection, then one
 * RelationSectionNode when a relation section exists. Equality compares only toString, which is
 * the knowledge type.
 */
package de.elririo.agent.kbe.view.components.xmltable;

import de.elririo.agent.kbe.core.AgentModelKB;
import de.elririo.agent.kbe.core.KnowledgeSection;
import de.elririo.agent.kbe.core.RelationSection;

import java.util.ArrayList;

public class AgentModelKBnode extends Node {

	private final AgentModelKB definitionKB;
	private Object[] childrens = null;
	private SectionNode sectionNode;
	private RelationSection relationSection;

	public AgentModelKBnode(AgentModelKB definitionKB) {
		super(null);
		this.definitionKB = definitionKB;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public void setValue(String value) {
		definitionKB.setRoleName(value);
	}

	public String getRoleName() {
		return definitionKB.getRoleName();
	}

	@Override
	public Object[] getChildren() {

		// Children are rebuilt on every call, so callers get new node objects each time; the
		// sectionNode and relationSection fields keep only the last values built. Example: two
		// subsections plus a relation section give three children, with the relations node last.
		KnowledgeSection knowledge = definitionKB.getKnowledge();
		ArrayList childList = new ArrayList();
		relationSection = definitionKB.getRelationSection();
		if (knowledge != null && knowledge.getSubSections() != null) {

			KnowledgeSection[] subSections = knowledge.getSubSections();

			for (int i = 0; i < subSections.length; i++) {

				sectionNode = new SectionNode(this, subSections[i], false);

				childList.add(sectionNode);
			}
		}

		if (relationSection != null) {
			childList.add(new RelationSectionNode(this, relationSection));
		}

		childrens = (Object[]) childList.toArray(new Object[childList.size()]);

		return childrens;

	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof AgentModelKBnode) {
			AgentModelKBnode roleDefinitionKBnode = (AgentModelKBnode) obj;
			if (toString().equals(roleDefinitionKBnode.toString())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return definitionKB.getKnowledgeType();
	}

	public AgentModelKB getAgentModelKB() {
		return definitionKB;
	}

}

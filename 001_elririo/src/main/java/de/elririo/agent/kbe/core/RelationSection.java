/*
 * Keeps the relations of an AgentModelKB as a list of KBRelation objects, outside the normal
 * entries and subsections, under the name and type "Relations". Adding or removing a relation, or
 * a relation's own change report, goes through knowledgeChanged, which forwards to the owning KB's
 * listeners once setKnowledgeBase has linked it; before that, changes are silent.
 */
package de.elririo.agent.kbe.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The relations of a knowledge base to other ones, written as the relatedTo attribute
 * "InheritanceRelation=Seller;ImplementationRelation=ITrade". The parser hangs it below the root
 * section; <code>AgentModelKB</code> takes it out and keeps it apart.
 */
public class RelationSection extends KnowledgeSection {

	public static final String TYPE = "Relations";

	private final List<KBRelation> relations = new ArrayList<KBRelation>();

	private AgentModelKB knowledgeBase;

	public RelationSection(KnowledgeSection parentSection) {
		super(parentSection, TYPE, TYPE);
	}

	public KBRelation[] getAllRelations() {
		return relations.toArray(new KBRelation[relations.size()]);
	}

	public void addRelation(KBRelation relation) {
		// The parent link is set before the change event fires.
		relation.setParentSection(this);
		relations.add(relation);
		knowledgeChanged(relation);
	}

	/**
	 * Removes this relation object. KBRelation.equals ignores the end element, so equals would
	 * match the wrong one of two relations of the same kind.
	 */
	public void removeRelation(KBRelation relation) {
		for (int i = 0; i < relations.size(); i++) {
			if (relations.get(i) == relation) {
				relations.remove(i);
				knowledgeChanged(relation);
				return;
			}
		}
	}

	/**
	 * Called by a relation when one of its values changed.
	 */
	public void knowledgeChanged(KBRelation relation) {
		if (knowledgeBase != null)
			knowledgeBase.fireKnowledgeBaseChanged(relation);
	}

	void setKnowledgeBase(AgentModelKB knowledgeBase) {
		this.knowledgeBase = knowledgeBase;
	}

	/**
	 * The relatedTo text, or null without relations.
	 */
	public String getRelatedTo() {
		StringBuilder retval = new StringBuilder();
		for (KBRelation relation : relations) {
			if (retval.length() > 0)
				retval.append(';');
			// Relations are joined in the order they were added, and the first one gets no leading
			// ';'.
			retval.append(relation.getName()).append('=').append(relation.getEndElementName());
		}
		return retval.length() == 0 ? null : retval.toString();
	}

}

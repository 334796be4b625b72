/*
 * Immutable pair handed to every listener: the knowledge base that changed and the changed
 * element, such as its root section or a KBRelation.
 */
package de.elririo.agent.kbe.core;

/**
 * Tells which knowledge base changed and which element of it, e.g. a <code>KBRelation</code>.
 */
public class KnowledgeBaseEvent {

	private final KnowledgeBase knowledgeBase;

	private final Object changedElement;

	public KnowledgeBaseEvent(KnowledgeBase knowledgeBase, Object changedElement) {
		this.knowledgeBase = knowledgeBase;
		this.changedElement = changedElement;
	}

	public KnowledgeBase getKnowledgeBase() {
		return knowledgeBase;
	}

	public Object getChangedElement() {
		return changedElement;
	}

}

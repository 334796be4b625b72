/*
 * Single callback interface; KnowledgeBase calls every registered listener in registration order,
 * iterating over a copy of the list.
 */
package de.elririo.agent.kbe.core;

/**
 * Listener of a <code>KnowledgeBase</code>; told after its source, its relations or its name
 * changed.
 */
public interface KnowledgeBaseChangeListener {

	public void knowledgeBaseChanged(KnowledgeBaseEvent event);

}

/*
 * Gets no detail of what changed, only that something did.
 */
package de.elririo.agent.modeller.diagram;

/**
 * Told whenever the diagram or one of its elements changes.
 */
public interface DiagramChangeListener {

	public void diagramChanged();
}

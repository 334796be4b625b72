/*
 * A checked exception that only carries a message; the diagram classes throw it for refused
 * changes.
 */
package de.elririo.agent.modeller.diagram;

/**
 * Thrown when a change would break the diagram, e.g. an element added twice or a missing section.
 */
public class DiagramException extends Exception {

	public DiagramException(String message) {
		super(message);
	}
}

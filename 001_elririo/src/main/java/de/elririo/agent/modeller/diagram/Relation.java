/*
 * Stores a kind, a name and the two elements joined by a line. The elements are set after
 * construction and may stay null, which toString prints as "null".
 */
package de.elririo.agent.modeller.diagram;

import java.io.Serializable;

/**
 * A relation between two diagram elements, named as in the modeller configuration (e.g.
 * "ImplementationRelation"). A relation created without a name, as when a line is read from a
 * file, is named after its kind.
 */
public abstract class Relation implements Serializable {

	public static final int TYPE_UNIDERICTIONAL = 0;

	public static final int TYPE_BIDERICTIONAL = 1;

	/**
	 * The value is not checked; any int passed to the constructor is kept.
	 */
	private final int type;

	private final String name;

	private DiagramElement startElement;

	private DiagramElement endElement;

	protected Relation(int type, String name) {
		this.type = type;
		// getClass() returns the runtime subclass, so new InheritanceRelation(TYPE_UNIDERICTIONAL,
		// null) is named "InheritanceRelation".
		this.name = name == null ? getClass().getSimpleName() : name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public DiagramElement getStartElement() {
		return startElement;
	}

	public void setStartElement(DiagramElement startElement) {
		this.startElement = startElement;
	}

	public DiagramElement getEndElement() {
		return endElement;
	}

	public void setEndElement(DiagramElement endElement) {
		this.endElement = endElement;
	}

	/**
	 * The text shown beside the line, or null for none.
	 */
	public String getLabel() {
		return null;
	}

	public String toString() {
		return name + ": " + startElement + " -> " + endElement;
	}
}

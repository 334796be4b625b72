/*
 * An element keeps its sections and relations in lists that it hands out only as copies. Every
 * change therefore goes through its methods, which call changed to notify the holding diagram.
 * Sections are matched by equals, and each added section gets a back-reference to this element
 * that removal clears.
 */
package de.elririo.agent.modeller.diagram;

import java.util.ArrayList;

/**
 * An element of a diagram, e.g. a role or an agent interface: its classifier entry, its sections
 * with their entries, and the relations it takes part in. Changes are told to the diagram holding
 * it.
 */
public class DiagramElement extends ElementWithComments {

	private final ClassifierEntry classifierEntry;

	private ArrayList<DiagramSection> sections = new ArrayList<DiagramSection>();

	private ArrayList<Relation> relations = new ArrayList<Relation>();

	/**
	 * The diagram holding this element, or null.
	 */
	Diagram diagram;

	public DiagramElement(ClassifierEntry classifierEntry) {
		this.classifierEntry = classifierEntry;
	}

	public ClassifierEntry getClassifierEntry() {
		return classifierEntry;
	}

	public ArrayList<DiagramSection> getDiagramSections() {
		return new ArrayList<DiagramSection>(sections);
	}

	public void addSection(DiagramSection section) throws DiagramException {
		// Matching uses DiagramSection's equals, so a section equal to one already held is
		// rejected.
		if (sections.contains(section))
			throw new DiagramException("The section " + section.getName() + " already exists in "
					+ classifierEntry.getName() + "!");
		section.element = this;
		sections.add(section);
		changed();
	}

	public void removeSection(DiagramSection section) throws DiagramException {
		int index = sections.indexOf(section);
		if (index < 0)
			throw new DiagramException("The section " + section.getName() + " is not part of "
					+ classifierEntry.getName() + "!");
		// The back-reference is cleared on the instance held in the list, which is the one found
		// equal to the argument.
		sections.remove(index).element = null;
		changed();
	}

	/**
	 * Adds the entry to this element's section equal to the given one; the given section is added
	 * first when there is none.
	 */
	public void addEntry(DiagramSection section, DiagramEntry entry) throws DiagramException {
		int index = sections.indexOf(section);
		// A section equal to the given one is reused, and the entry goes into the held instance,
		// not necessarily the argument. Adding a missing section also fires changed.
		if (index < 0) {
			addSection(section);
			index = sections.indexOf(section);
		}
		sections.get(index).addEntry(entry);
	}

	public void addRelation(Relation relation) {
		// Relations are held once, and changed fires only when the list really changes;
		// removeRelation behaves the same way.
		if (!relations.contains(relation)) {
			relations.add(relation);
			changed();
		}
	}

	public void removeRelation(Relation relation) {
		if (relations.remove(relation))
			changed();
	}

	public ArrayList<Relation> getAllRelations() {
		return new ArrayList<Relation>(relations);
	}

	/**
	 * The relations of this element with the given name, e.g. "InheritanceRelation".
	 */
	public ArrayList<Relation> getRelations(String name) {
		ArrayList<Relation> retval = new ArrayList<Relation>();
		for (Relation relation : relations) {
			if (relation.getName().equals(name))
				retval.add(relation);
		}
		return retval;
	}

	protected void changed() {
		// An element that is not in a diagram changes without telling anyone.
		if (diagram != null)
			diagram.fireDiagramChanged();
	}

	public String toString() {
		return classifierEntry.getName();
	}
}

/*
 * Holds an ordered list of diagram entries under a classifier, a name and an entry class, and
 * passes each change on to the owning DiagramElement once one is set. Entries are added only
 * through the package-private addEntry, which rejects a duplicate entry name. They are read
 * through a copy, so outside code can't change the list without a change notice.
 */
package de.elririo.agent.modeller.diagram;

import java.util.ArrayList;

/**
 * A named section of a diagram element (e.g. "Protocols") holding entries of one entry class. Two
 * sections are equal when their names are, so an element holds each section name once.
 */
public class DiagramSection extends ElementWithComments {

	private final String classifier;

	private final String name;

	private final Class entryClass;

	private ArrayList<DiagramEntry> entries = new ArrayList<DiagramEntry>();

	/**
	 * The element holding this section, told of its changes.
	 */
	DiagramElement element;

	public DiagramSection(String classifier, String name, Class entryClass) {
		this.classifier = classifier;
		this.name = name;
		this.entryClass = entryClass;
	}

	public String getClassifier() {
		return classifier;
	}

	public String getName() {
		return name;
	}

	public Class getEntryClass() {
		return entryClass;
	}

	public ArrayList<DiagramEntry> getDiagramEntries() {
		// Changing the returned list leaves the section untouched and sends no change notice.
		return new ArrayList<DiagramEntry>(entries);
	}

	/**
	 * Refuses a second entry of the same name.
	 */
	void addEntry(DiagramEntry entry) throws DiagramException {
		// Entries without an Entry are skipped in the comparison, so any number of them can be
		// added. Names are compared with equals and are case-sensitive.
		for (DiagramEntry e : entries) {
			if (e.getEntry() != null && entry.getEntry() != null
					&& e.getEntry().getName().equals(entry.getEntry().getName()))
				throw new DiagramException("The section " + name + " already holds an entry "
						+ entry.getEntry().getName() + "!");
		}
		entries.add(entry);
		changed();
	}

	public void removeEntry(DiagramEntry entry) throws DiagramException {
		// Removal uses equals, and the change notice is sent only when something was actually
		// removed.
		if (!entries.remove(entry))
			throw new DiagramException("The entry " + entry + " is not part of the section " + name + "!");
		changed();
	}

	protected void changed() {
		if (element != null)
			element.changed();
	}

	/**
	 * Only the name counts; the classifier and entry class are ignored. hashCode uses the same
	 * name, so hash-based collections agree with equals.
	 */
	public boolean equals(Object o) {
		return o instanceof DiagramSection && name.equals(((DiagramSection) o).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}

/*
 * A tree node of the knowledge base: each section has a name, a fixed type, a parent link and
 * ordered lists of entries and subsections. Adding a child or an entry sets its parent link, and
 * the getters return array copies, so callers can't change the lists directly. Lookups match by
 * name and type, or by name for entries, while removeEntry matches by identity.
 */
package de.elririo.agent.kbe.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, typed part of a knowledge base holding entries and further sections. The root section
 * of a role definition has the role's full name and the type "RoleDefinition"; its subsections
 * are e.g. "StateDescription" or "Protocols".
 */
public class KnowledgeSection {

	private String name;

	/**
	 * A section can't change its type; only its name may change.
	 */
	private final String type;

	private KnowledgeSection parentSection;

	private final List<KnowledgeSection> subSections = new ArrayList<KnowledgeSection>();

	private final List<Entry> entries = new ArrayList<Entry>();

	/**
	 * Only stored and reported here; the four-argument constructor is the only way to set it.
	 */
	private boolean sectionNameEditable = false;

	public KnowledgeSection(KnowledgeSection parentSection, String name, String type) {
		this.parentSection = parentSection;
		this.name = name;
		this.type = type;
	}

	public KnowledgeSection(KnowledgeSection parentSection, String name, String type,
			boolean sectionNameEditable) {
		this(parentSection, name, type);
		this.sectionNameEditable = sectionNameEditable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public boolean isSectionNameEditable() {
		return sectionNameEditable;
	}

	public KnowledgeSection getParentSection() {
		return parentSection;
	}

	/**
	 * Moves only the link; the section stays in its old parent's subsection list.
	 */
	public void setParentHolder(KnowledgeSection parentSection) {
		this.parentSection = parentSection;
	}

	public KnowledgeSection[] getSubSections() {
		return subSections.toArray(new KnowledgeSection[subSections.size()]);
	}

	/**
	 * The section becomes a child of this one. A section with the same name and type may exist only
	 * once.
	 */
	public void addSubSection(KnowledgeSection section) throws Exception {
		// Example: a second section named ServiceDescription with type ServiceDescription is
		// rejected, while one with the same name but another type is accepted.
		if (getSubSection(section.getName(), section.getType()) != null)
			throw new Exception("The section " + section.getName() + " already exists in " + name + "!");
		// The parent link is set before the section joins the list, and not at all if the
		// duplicate check throws.
		section.setParentHolder(this);
		subSections.add(section);
	}

	public void removeSubSection(KnowledgeSection section) throws Exception {
		// The parent link of the removed section is left as it is.
		if (!subSections.remove(section))
			throw new Exception("The section " + section.getName() + " is not part of " + name + "!");
	}

	/**
	 * Returns the first subsection with this name and type, or null.
	 */
	public KnowledgeSection getSubSection(String name, String type) {
		for (KnowledgeSection section : subSections) {
			if (section.getName().equals(name) && section.getType().equals(type))
				return section;
		}
		return null;
	}

	public List<KnowledgeSection> getSubSectionListOfType(String type) {
		List<KnowledgeSection> retval = new ArrayList<KnowledgeSection>();
		for (KnowledgeSection section : subSections) {
			if (section.getType().equals(type))
				retval.add(section);
		}
		return retval;
	}

	public KnowledgeSection[] getSubSectionsOfType(String type) {
		List<KnowledgeSection> list = getSubSectionListOfType(type);
		return list.toArray(new KnowledgeSection[list.size()]);
	}

	public Entry[] getEntries() {
		return entries.toArray(new Entry[entries.size()]);
	}

	/**
	 * Returns the first entry with this name, or null.
	 */
	public Entry getEntry(String name) {
		for (Entry entry : entries) {
			// Entries with a null name never match, even when looking up null.
			if (entry.getName() != null && entry.getName().equals(name))
				return entry;
		}
		return null;
	}

	public void addEntry(Entry entry) {
		entry.setParentSection(this);
		entries.add(entry);
	}

	/**
	 * Removes this entry object; another entry with the same name stays.
	 */
	public void removeEntry(Entry entry) {
		for (int i = 0; i < entries.size(); i++) {
			// Identity, not name, decides, since a section may hold several entries with the same
			// name.
			if (entries.get(i) == entry) {
				entries.remove(i);
				return;
			}
		}
	}

	public void replaceAllEntries(Entry[] newEntries) {
		// The new entries get this section as their parent; the removed ones keep their old parent
		// link.
		entries.clear();
		for (int i = 0; i < newEntries.length; i++)
			addEntry(newEntries[i]);
	}

	/**
	 * The name, as shown in selection dialogs.
	 */
	public String toString() {
		return name;
	}

}

/*
 * Tree node for one knowledge section, so the tree can nest to any depth. Its children are its
 * subsections as further SectionNodes, then its entries as EntryNodes. Each child section takes
 * its editability from that section's own name-editable flag. A rename is applied only when this
 * node is editable.
 */
package de.elririo.agent.kbe.view.components.xmltable;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.core.KnowledgeSection;

public class SectionNode extends Node {

	public KnowledgeSection knowledgeSection;

	final boolean isEditable;
	private Object[] children;

	public SectionNode(Node parentNode, KnowledgeSection knowledgeSection,
			boolean isEditable) {
		super(parentNode);
		this.parentNode = parentNode;
		this.knowledgeSection = knowledgeSection;
		this.isEditable = isEditable;

	}


	@Override
	public Object[] getChildren() {

		// Null subsection or entry arrays count as zero, so a section with neither yields an empty
		// array, not null.
		int subsectionsCount = 0, entriesCount = 0;
		KnowledgeSection[] subSections = knowledgeSection.getSubSections();
		if (subSections != null) {
			subsectionsCount = subSections.length;
		}
		Entry[] entries = knowledgeSection.getEntries();
		if (entries != null)
			entriesCount = entries.length;

		// subsections come first, followed by the entries
		children = new Object[subsectionsCount + entriesCount];

		if (subSections != null) {
			for (int i = 0; i < subSections.length; i++) {

				children[i] = new SectionNode(this, subSections[i],
						subSections[i].isSectionNameEditable());
			}
		}
		if (entries != null) {
			// The index starts after the subsections, and subtracting subsectionsCount maps it
			// back into the entries. Example: 2 subsections and 3 entries fill slots 2 to 4 from
			// entries 0 to 2.
			for (int i = subsectionsCount; i < subsectionsCount + entriesCount; i++) {
				children[i] = new EntryNode(this, entries[i
						- subsectionsCount]);
			}
		}
		return children;
	}

	@Override
	public boolean isEditable() {
		return isEditable;
	}

	@Override
	public String toString() {
		return "KnowledgeSection: " + knowledgeSection.getName();
	}

	@Override
	public void setValue(String value) {
		if (isEditable) {
			knowledgeSection.setName(value);
		}

	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SectionNode) {
			SectionNode sectionNode = (SectionNode) obj;

			// Nodes with parents compare the wrapped section and then the parents up the chain;
			// nodes without parents compare by their displayed section name.
			if ((parentNode != null) && (sectionNode.parentNode != null)
					&& knowledgeSection.equals(sectionNode.knowledgeSection)
					&& parentNode.equals(sectionNode.parentNode)) {

				return true;

			} else if ((parentNode == null) && (sectionNode.parentNode == null)
					&& toString().equals(sectionNode.toString())) {

				return true;

			}
		}
		return false;
	}

}

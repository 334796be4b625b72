/*
 * A named relation from a start element to an end element, whose direction type always starts as
 * unidirectional. Each setter except setParentSection reports the change to the owning
 * RelationSection through knowledgeChanged. A relation without a parent section changes without
 * any notice.
 */
package de.elririo.agent.kbe.core;

public class KBRelation {

	public static int TYPE_UNIDERICTIONAL = 0;

	public static int TYPE_BIDERICTIONAL = 1;

	private int type;

	private String name;

	private String startElementName;

	private String endElementName;

	/**
	 * Stays null for relations built with the three-argument constructor.
	 */
	private RelationSection parentSection = null;

	public KBRelation(String name, String startElementName,
			String endElementName) {
		this.startElementName = startElementName;
		this.endElementName = endElementName;

		type = TYPE_UNIDERICTIONAL;
		this.name = name;
	}

	public KBRelation(RelationSection relationSection, String name,
			String startElementName, String endElementName) {
		parentSection = relationSection;

		this.startElementName = startElementName;
		this.endElementName = endElementName;

		type = TYPE_UNIDERICTIONAL;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		reportChange();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		reportChange();
	}

	/**
	 * Compares name, type and start element name only, so two relations that differ only in their
	 * end element count as equal.
	 */
	public boolean equals(Object obj) {
		boolean retval = false;

		if (obj instanceof KBRelation) {
			KBRelation relation = (KBRelation) obj;
			retval = relation.getName().equals(name)
					&& relation.getType() == type
					&& relation.getStartElementName().equals(startElementName);
		}

		return retval;
	}

	public String getEndElementName() {
		return endElementName;
	}

	public String getStartElementName() {
		return startElementName;
	}

	public void setEndElementName(String endElementName) {
		this.endElementName = endElementName;
		reportChange();
	}

	public void setStartElementName(String startElementName) {
		this.startElementName = startElementName;
		reportChange();
	}

	private void reportChange() {
		if (parentSection != null) {
			parentSection.knowledgeChanged(this);
		}
	}

	/**
	 * @return the parentSection
	 */
	public RelationSection getParentSection() {
		return parentSection;
	}

	/**
	 * @param parentSection
	 *            the parentSection to set
	 */
	public void setParentSection(RelationSection parentSection) {
		// Unlike the other setters, this one does not call reportChange.
		this.parentSection = parentSection;
	}

}

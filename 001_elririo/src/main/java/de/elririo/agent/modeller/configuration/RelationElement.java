package de.elririo.agent.modeller.configuration;

import java.io.Serializable;

/**
 * This class describes a element of a relationtype.
 * The RelationType can define a xcontainter of this element,
 * that describes the side the relationship may be started or
 * ended from.
 */
public class RelationElement implements Serializable{
	
	/**
	 * Classifier names are kept as written in the configuration. ModellerConfiguration only
	 * creates an element after both names matched a configured classifier, ignoring case.
	 */
	private String startElementClassifier;
	private String endElementClassifier;
	private int direction;
	
	/**
	 * 
	 * @param startElementClassifier : the Classifier this RelationElement references to
	 * @param endElementClassifier : the Classifier this RelationElement references to
     * @see de.elririo.agent.modeller.diagram.Relation
	 * @param direction : the allowed direction of this side of the relation
	 */
	public RelationElement(String startElementClassifier, String endElementClassifier, int direction) {
		this.startElementClassifier = startElementClassifier;
		this.endElementClassifier = endElementClassifier;
		this.direction = direction;
		
	}
	public int getDirection() {
		return this.direction;
	}
	/**
	 * Unlike RelationDescription, this element can be changed after creation. Descriptions hold
	 * these same instances, so changes show there too.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public String getEndElementClassifier() {
		return endElementClassifier;
	}
	public void setEndElementClassifier(String endElementClassifier) {
		this.endElementClassifier = endElementClassifier;
	}
	public String getStartElementClassifier() {
		return startElementClassifier;
	}
	public void setStartElementClassifier(String startElementClassifier) {
		this.startElementClassifier = startElementClassifier;
	}
}

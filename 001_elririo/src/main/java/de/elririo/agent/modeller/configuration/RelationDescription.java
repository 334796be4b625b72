package de.elririo.agent.modeller.configuration;

import de.elririo.agent.modeller.diagram.Relation;

import java.io.Serializable;

/**
 * This class describes a Relation used in an Agentmodeller.
 * It contains all informations, typically fetched from the AgentModeller configuration,
 * described in an xml format.
 * 
 * @see de.elririo.agent.modeller.configuration.ModellerConfiguration
 * @see de.elririo.agent.modeller.diagram.Relation
 */
public class RelationDescription implements Serializable {

	/** the name of this relation */
	private String name;
	
	/** A Number defining wheter the RelationType is bi- or uniderictional*/
	private int direction;
	
    /** the class that is used as a RelationHandler*/
    private Class relationHandlerClass;

    /** the class used for painting the relation line*/
    private Class drawingClass;
    
    /** A set of RelationElements, that instances of that relation can reference
     * with the startElement and endElement classifier-names respectively
     */
    private RelationElement[] relationElements;
    
	/**
	 * Without an explicit direction, the relation is treated as unidirectional.
	 */
	public RelationDescription(String name, Class relationHandlerClass,
			Class drawingClass, RelationElement[] relationElements ) {
		this(name, relationHandlerClass, drawingClass, relationElements,
		                Relation.TYPE_UNIDERICTIONAL);
	}
	/**
	 * direction takes one of the type constants of Relation. ModellerConfiguration passes the
	 * direction of the last element it read for this relation.
	 */
	public RelationDescription(String name, Class relationHandlerClass,
			Class drawingClass, RelationElement[] relationElements, int direction) {
		this.name = name;
		this.relationHandlerClass = relationHandlerClass;
		this.drawingClass = drawingClass;
		// The array is kept and returned as given, not copied, so changes to it show in this
		// description. ModellerConfiguration passes one with no null entries, possibly empty.
		this.relationElements = relationElements;
		this.direction = direction;
	}
	public Class getDrawingClass() {
		return this.drawingClass;
	}
	public String getName() {
		return this.name;
	}
	public Class getRelationHandlerClass() {
        return this.relationHandlerClass;
	}

    /**
     * A set of RelationElements, that instances of that relation can reference
     * with the startElement and endElement classifier-names respectively.
     */
	public RelationElement[] getRelationElements() {
		return relationElements;
	}
	/**
     * Returns a value of the RelationDescription, that describes the direction of the
     * Relation.
	 * @see de.elririo.agent.modeller.diagram.Relation
	 */
	public int getDirection() {
		return this.direction;
	}
}

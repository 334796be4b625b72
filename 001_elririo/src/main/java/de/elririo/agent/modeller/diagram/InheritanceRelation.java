/*
 * A Relation subclass that adds nothing; given a null name, it is called "InheritanceRelation".
 */
package de.elririo.agent.modeller.diagram;

/**
 * An element extends another of its classifier.
 */
public class InheritanceRelation extends Relation {

	public InheritanceRelation(int type, String name) {
		super(type, name);
	}
}

/*
 * A Relation subclass that adds nothing; with a null name it is called "ImplementationRelation".
 */
package de.elririo.agent.modeller.diagram;

/**
 * A role implements an agent interface.
 */
public class ImplementationRelation extends Relation {

	public ImplementationRelation(int type, String name) {
		super(type, name);
	}
}

/*
 * A dependency relation whose label lists the services its start element requires and its end
 * element offers, as AgentRelationVerifyer matches them.
 */
package de.elririo.agent.modeller.diagram;

import de.elririo.agent.modeller.diagram.agent.AgentRelationVerifyer;

/**
 * A role depends on an agent interface that offers services the role requires.
 */
public class DependencyRelation extends Relation {

	public DependencyRelation(int type, String name) {
		super(type, name);
	}

	/**
	 * The required services the end element offers, e.g. "buy, sell"; null until both ends are set.
	 */
	public String getLabel() {
		if (getStartElement() == null || getEndElement() == null)
			return null;
		// The matched services are joined with ", ", so an empty match gives an empty label rather
		// than null.
		return String.join(", ", AgentRelationVerifyer.getMatchServiceList(getStartElement(), getEndElement()));
	}
}

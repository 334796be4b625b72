/*
 * Implements the relation handler contract for dependencies. handleRelation does nothing, and
 * checkRelationCorrect reports one error on the start KB's root section exactly when no KB was
 * passed for the other end.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.view.error.Error;

/**
 * A role's dependency on an agent interface whose services it requires, the modeller's
 * DependencyRelation: nothing is taken over from the interface; it only has to be found.
 */
public class DependencyHandler implements KBRelationHandler {

	public void handleRelation(KBRelationDescriptor relationDescriptor, AgentModelKB startKB,
			KBRelation relation) {
	}

	public Error[] checkRelationCorrect(KBRelationDescriptor relationDescriptor, AgentModelKB startKB,
			AgentModelKB endKB, KBRelation relation) {
		if (endKB != null)
			return new Error[0];
		return new Error[] { new Error(new Exception("Unvalid Relation <" + relation.getName()
				+ ">: the KnowledgeBase for " + relation.getEndElementName() + " can't be found!"),
				startKB.getKnowledge(), KB_RELATION_CHECK_ID) };
	}
}

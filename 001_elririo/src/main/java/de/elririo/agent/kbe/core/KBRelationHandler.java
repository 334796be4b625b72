/*
 * Contract for applying a relation to a start knowledge base and for checking one against an end
 * knowledge base. Errors from the check carry the shared ID below.
 */
package de.elririo.agent.kbe.core;

import de.elririo.agent.kbe.view.error.Error;

public interface KBRelationHandler {

	final static String KB_RELATION_CHECK_ID = "KBRelationCheckID";

	void handleRelation(KBRelationDescriptor relationDescriptor,
			AgentModelKB startKB, KBRelation relation);

	Error[] checkRelationCorrect(KBRelationDescriptor relationDescriptor,
			AgentModelKB startKB, AgentModelKB endKB, KBRelation relation);
}

/*
 * Abstract Reason subtype that only forwards the specialized type name given by each subclass to
 * the Reason constructor.
 */
package de.elririo.agent.settler.ontology;

public abstract class PlaceRobberRefusedReason extends Reason {

	// ==========================================
	// constructors
	// ==========================================

	protected PlaceRobberRefusedReason(String specializedType) {
		super(specializedType);
	}

}

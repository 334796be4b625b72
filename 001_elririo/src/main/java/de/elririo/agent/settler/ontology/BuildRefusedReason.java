package de.elririo.agent.settler.ontology;

/**
 * Die Reason-Klasse von BuildRefused.
 * Oberklasse der Gründe, aus denen ein Bau abgelehnt wird.
 */
public abstract class BuildRefusedReason extends Reason {

    /**
     * erstellt einen neuen BuildRefusedReason
     * 
     * @param reasonType
     *            typ des Grundes
     */
    protected BuildRefusedReason(String reasonType) {
        // The reason type is passed up unchanged. CityForbiddenInInitialBuild passes its TYPE
        // constant here.
        super(reasonType);
    }
}

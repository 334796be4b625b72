/*
 * Converts a BuildAction into an IsLocatedAt with the same player, location and building.
 */
package de.elririo.agent.settler.roles.board.helper;

import de.elririo.agent.settler.ontology.BuildAction;
import de.elririo.agent.settler.ontology.IsLocatedAt;

/**
 * Helper-Class for Operations on {@link IsLocatedAt} Objects.
 */

public class IsLocatedAtHelper {

    /*
     * IsLocatedAt Objekt erzeugen mit BuildAction ba
     */
    public static IsLocatedAt fromBuildAction(BuildAction ba) {
        IsLocatedAt structureLocation = new IsLocatedAt();
        // All three fields are required; if any is null the result is null, and the new object is
        // not used.
        if (ba.getBuilding() != null && ba.getPlayer() != null
                && ba.getLocation() != null) {
            structureLocation.setPlayer(ba.getPlayer());
            structureLocation.setLocation(ba.getLocation());
            structureLocation.setBuilding(ba.getBuilding());
        } else {
            return null;
        }
        return structureLocation;
    }

}

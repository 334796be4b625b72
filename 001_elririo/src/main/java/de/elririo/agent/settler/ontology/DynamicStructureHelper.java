package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.VTSequence;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Helper class for frequently occurring tasks concerning the {@link DynamicStructure}.
 */
public class DynamicStructureHelper {

    /** logger */
    private static final Logger logger = Logger.getLogger(DynamicStructureHelper.class);

    /**
     * Creates the initial dynamic structure: no occupied locations and the robber on hextile (0, 0).
     * 
     * @return dynamic structure containing the initial setup
     */
    public static DynamicStructure createDynamicStructure() {
        // An empty sequence is stored rather than leaving the slot unset, so the first walk over
        // occupied locations has a sequence to iterate.
        DynamicStructure ds = new DynamicStructure();
        ds.setOccupiedLocations(new VTSequence());
        Hextile loc = new Hextile();
        loc.setX(0);
        loc.setY(0);
        ds.setRobberLocation(loc);
        return ds;
    }

    /**
     * Returns every connection between {@link Building} and {@link Location} on this board.
     * 
     * @param dynamicStructure
     *            the dynamic structure of the board
     * @return a list containing every connection between {@link Building} and {@link Location}
     */
    public static List<IsLocatedAt> getLocatedAts(DynamicStructure dynamicStructure) {
        List<IsLocatedAt> result = new ArrayList<>();
        // Every element must be an IsLocatedAt; any other element makes the cast throw
        // ClassCastException.
        for (Object isLocatedAt : dynamicStructure.getAllOccupiedLocations()) {
            result.add((IsLocatedAt)isLocatedAt);
        }
        return result;
    }

    /**
     * Returns the first connection whose location matches by LocationHelper.sameLocation, or null
     * when none does.
     */
    public static IsLocatedAt getIsLocatedAt(DynamicStructure dynamicStructure, Location location) {
        for (IsLocatedAt ila : getLocatedAts(dynamicStructure)) {
            if (LocationHelper.sameLocation(ila.getLocation(), location)) {
                logger.debug(ila.getLocation() + " is at same location as " + location);
                return ila;
            }
        }
        return null;
    }

    public static void addIsLocatedAt(DynamicStructure dynamicStructure, IsLocatedAt ila) {
        // Whatever connection sits at the city's location is removed, whatever its building. The
        // lookup runs before the add, so only earlier entries are searched and the new city cannot
        // match itself.
        if (ila.getBuilding() instanceof City) {
            // Settlements can not be build on the same location with a city
            IsLocatedAt ilaSettlement = getIsLocatedAt(dynamicStructure, ila.getLocation());
            removeIsLocatedAdd(dynamicStructure, ilaSettlement);
        }
        dynamicStructure.addOccupiedLocations(ila);
    }

    /**
     * Removes in place and writes the sequence back; with no sequence stored, nothing changes.
     */
    private static void removeIsLocatedAdd(DynamicStructure dynamicStructure, IsLocatedAt ila) {
        VTSequence seq = dynamicStructure.getAllOccupiedLocations();
        if (seq != null) {
            seq.remove(ila);
            dynamicStructure.setOccupiedLocations(seq);
        }
    }
}

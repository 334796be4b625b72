/*
 * Models the location-occupied reason for refusing a build and moves it between SL strings, ACL
 * messages and objects. Inbound, fromString parses text and fromAclMessage tries the result form
 * before the predicate form. Outbound, toSimpleInform and toQueryIf wrap this instance for a given
 * receiver through Sl0Creator.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class LocationOccupied extends BuildRefusedReason {
    public static final String TYPE = "location-occupied";

    public LocationOccupied() {
        super(TYPE);
    }

    /**
     * The instance is created first so the super constructor has set the type tag; fillValueTuple
     * then sets the values by position, and a malformed string raises ParseException instead of
     * returning a partial object.
     */
    public static LocationOccupied fromString(String s) throws ParseException {
        LocationOccupied result = new LocationOccupied();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillValueTuple(result);
        return result;
    }

    /**
     * Passing null leaves the reason unset instead of storing null.
     */
    public LocationOccupied(String reason) {
        this();
        if (reason != null) {
            setReason(reason);
        }
    }

    public static LocationOccupied predicateFromAclMessage(AclMessage msg) {
        LocationOccupied slTemp = (LocationOccupied) Sl0Creator.getTypesafePredicate(
                LocationOccupied.class, msg);
        return slTemp;
    }

    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        return Sl0Creator.createSimpleInform(receiver, this);
    }

    public AclMessage toQueryIf(AgentIdentifier receiver) {
        return Sl0Creator.createQueryIf(receiver, this);
    }

    /**
     * Attempts to read an instance of LocationOccupied from the given message.
     * Falls back to the predicate form if no result can be read.
     */
    public static LocationOccupied fromAclMessage(AclMessage msg) {
        // Stays null when the result lookup yields nothing or throws, and only then is the
        // predicate lookup tried; its value is returned as is.
        LocationOccupied slTemp = null;
        try {
            slTemp = (LocationOccupied) Sl0Creator.getTypesafeResult(
                    LocationOccupied.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (LocationOccupied) Sl0Creator.getTypesafePredicate(
                    LocationOccupied.class, msg);
        } else
            return slTemp;
    }
}

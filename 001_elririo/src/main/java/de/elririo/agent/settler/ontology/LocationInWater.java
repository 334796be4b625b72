/*
 * Carries a build-refusal reason under the fixed type tag location-in-water and converts it to and
 * from SL text and ACL messages. Reading goes through fromString or fromAclMessage. Writing goes
 * through toSimpleInform or toQueryIf, each of which passes this instance and a receiver to
 * Sl0Creator.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class LocationInWater extends BuildRefusedReason {
    public static final String TYPE = "location-in-water";

    public LocationInWater() {
        super(TYPE);
    }

    /**
     * Parsing fills a fresh no-argument instance by position, so the type tag is set before any
     * value is read; a ParseException reaches the caller.
     */
    public static LocationInWater fromString(String s) throws ParseException {
        LocationInWater result = new LocationInWater();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillValueTuple(result);
        return result;
    }

    /**
     * A null reason is skipped, leaving the slot as the no-argument constructor set it.
     */
    public LocationInWater(String reason) {
        this();
        if (reason != null) {
            setReason(reason);
        }
    }

    public static LocationInWater predicateFromAclMessage(AclMessage msg) {
        LocationInWater slTemp = (LocationInWater) Sl0Creator.getTypesafePredicate(
                LocationInWater.class, msg);
        return slTemp;
    }

    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        return Sl0Creator.createSimpleInform(receiver, this);
    }

    public AclMessage toQueryIf(AgentIdentifier receiver) {
        return Sl0Creator.createQueryIf(receiver, this);
    }

    /**
     * Attempts to read an instance of LocationInWater from the given message.
     * Falls back to the predicate form if no result can be read.
     */
    public static LocationInWater fromAclMessage(AclMessage msg) {
        // Any exception from the result lookup, including a failed cast inside the try, is dropped
        // and treated like a null result.
        LocationInWater slTemp = null;
        try {
            slTemp = (LocationInWater) Sl0Creator.getTypesafeResult(
                    LocationInWater.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (LocationInWater) Sl0Creator.getTypesafePredicate(
                    LocationInWater.class, msg);
        } else
            return slTemp;
    }
}

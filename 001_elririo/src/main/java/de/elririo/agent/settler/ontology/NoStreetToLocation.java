/*
 * Carries the no-street-to-location reason for refusing a build and provides its conversions.
 * These cover text parsing, reading from ACL messages in predicate or result-then-predicate form,
 * and building inform or query-if messages for a receiver.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class NoStreetToLocation extends BuildRefusedReason {
    public static final String TYPE = "no-street-to-location";

    public NoStreetToLocation() {
        super(TYPE);
    }

    /**
     * The parser writes into an already tagged instance; parse errors surface as ParseException.
     */
    public static NoStreetToLocation fromString(String s) throws ParseException {
        NoStreetToLocation result = new NoStreetToLocation();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillValueTuple(result);
        return result;
    }

    /**
     * Null is checked so an absent reason leaves the slot untouched.
     */
    public NoStreetToLocation(String reason) {
        this();
        if (reason != null) {
            setReason(reason);
        }
    }

    public static NoStreetToLocation predicateFromAclMessage(AclMessage msg) {
        NoStreetToLocation slTemp = (NoStreetToLocation) Sl0Creator.getTypesafePredicate(
                NoStreetToLocation.class, msg);
        return slTemp;
    }

    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        return Sl0Creator.createSimpleInform(receiver, this);
    }

    /**
     * Like toSimpleInform, passes this instance with the receiver, differing only in the
     * Sl0Creator factory it calls.
     */
    public AclMessage toQueryIf(AgentIdentifier receiver) {
        return Sl0Creator.createQueryIf(receiver, this);
    }

    /**
     * Attempts to read an instance of NoStreetToLocation from the given
     * message. Falls back to the predicate form if no result can be read.
     */
    public static NoStreetToLocation fromAclMessage(AclMessage msg) {
        NoStreetToLocation slTemp = null;
        // Failure of any kind here is ignored and leaves slTemp null for the check below.
        try {
            slTemp = (NoStreetToLocation) Sl0Creator.getTypesafeResult(
                    NoStreetToLocation.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (NoStreetToLocation) Sl0Creator.getTypesafePredicate(
                    NoStreetToLocation.class, msg);
        } else
            return slTemp;
    }
}

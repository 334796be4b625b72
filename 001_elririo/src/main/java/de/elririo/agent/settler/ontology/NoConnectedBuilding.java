/*
 * Represents the build-refusal reason tagged no-connected-building and handles its conversion.
 * fromString parses SL text, and predicateFromAclMessage and fromAclMessage read messages.
 * toSimpleInform and toQueryIf build outbound messages for a receiver through Sl0Creator.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class NoConnectedBuilding extends BuildRefusedReason {
    public static final String TYPE = "no-connected-building";

    public NoConnectedBuilding() {
        super(TYPE);
    }

    public static NoConnectedBuilding fromString(String s)
            throws ParseException {
        // Creating the instance first sets the type tag through BuildRefusedReason, so parsing
        // only supplies values; a ParseException stops the method before anything is returned.
        NoConnectedBuilding result = new NoConnectedBuilding();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillValueTuple(result);
        return result;
    }

    /**
     * A null reason is ignored.
     */
    public NoConnectedBuilding(String reason) {
        this();
        if (reason != null) {
            setReason(reason);
        }
    }

    /**
     * No fallback here: only the predicate form is read.
     */
    public static NoConnectedBuilding predicateFromAclMessage(AclMessage msg) {
        NoConnectedBuilding slTemp = (NoConnectedBuilding) Sl0Creator.getTypesafePredicate(
                NoConnectedBuilding.class, msg);
        return slTemp;
    }

    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        return Sl0Creator.createSimpleInform(receiver, this);
    }

    public AclMessage toQueryIf(AgentIdentifier receiver) {
        return Sl0Creator.createQueryIf(receiver, this);
    }

    /**
     * Attempts to read an instance of NoConnectedBuilding from the given
     * message. Falls back to the predicate form if no result can be read.
     */
    public static NoConnectedBuilding fromAclMessage(AclMessage msg) {
        NoConnectedBuilding slTemp = null;
        // Both a thrown exception and a null outcome leave slTemp null, which triggers the
        // predicate lookup.
        try {
            slTemp = (NoConnectedBuilding) Sl0Creator.getTypesafeResult(
                    NoConnectedBuilding.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (NoConnectedBuilding) Sl0Creator.getTypesafePredicate(
                    NoConnectedBuilding.class, msg);
        } else
            return slTemp;
    }
}

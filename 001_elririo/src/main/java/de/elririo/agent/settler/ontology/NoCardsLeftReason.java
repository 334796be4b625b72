/*
 * Holds the reason tagged no-cards-left-reason and turns it into SL text or ACL messages and back.
 * Parsing goes through fromString. Messages are read by predicateFromAclMessage (predicate form
 * only) or fromAclMessage (result form, then predicate form) and built by toSimpleInform or
 * toQueryIf with a receiver.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class NoCardsLeftReason extends Reason {
    public static final String TYPE = "no-cards-left-reason";

    public NoCardsLeftReason() {
        super(TYPE);
    }

    public static NoCardsLeftReason fromString(String s)
            throws ParseException {
        // Constructed before parsing so the type tag is in place; fillValueTuple then fills the
        // values by position and throws ParseException on bad input.
        NoCardsLeftReason result = new NoCardsLeftReason();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillValueTuple(result);
        return result;
    }

    /**
     * Skipping null keeps the reason slot unset.
     */
    public NoCardsLeftReason(String reason) {
        this();
        if (reason != null) {
            setReason(reason);
        }
    }

    public static NoCardsLeftReason predicateFromAclMessage(AclMessage msg) {
        NoCardsLeftReason slTemp = (NoCardsLeftReason) Sl0Creator.getTypesafePredicate(
                NoCardsLeftReason.class, msg);
        return slTemp;
    }

    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        return Sl0Creator.createSimpleInform(receiver, this);
    }

    public AclMessage toQueryIf(AgentIdentifier receiver) {
        return Sl0Creator.createQueryIf(receiver, this);
    }

    /**
     * Attempts to read an instance of NoCardsLeftReason from the given message.
     * Falls back to the predicate form if no result can be read.
     */
    public static NoCardsLeftReason fromAclMessage(AclMessage msg) {
        NoCardsLeftReason slTemp = null;
        try {
            slTemp = (NoCardsLeftReason) Sl0Creator.getTypesafeResult(
                    NoCardsLeftReason.class, msg);
        } catch (Exception ex) {
        }
        // Reached when the result lookup returned null or threw; the predicate lookup's value is
        // returned without a further check.
        if (slTemp == null) {
            return (NoCardsLeftReason) Sl0Creator.getTypesafePredicate(
                    NoCardsLeftReason.class, msg);
        } else
            return slTemp;
    }
}

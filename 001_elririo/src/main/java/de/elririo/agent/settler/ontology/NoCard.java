/*
 * Represents the no-card reason, a Reason with the type tag no-card, and converts it between SL
 * text, ACL messages and objects. It is read via fromString, predicateFromAclMessage or
 * fromAclMessage and written via toSimpleInform or toQueryIf.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class NoCard extends Reason {
    public static final String TYPE = "no-card";

    public NoCard() {
        super(TYPE);
    }

    /**
     * Values are filled by position into a new, already tagged instance; a ParseException
     * propagates.
     */
    public static NoCard fromString(String s) throws ParseException {
        NoCard result = new NoCard();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillValueTuple(result);
        return result;
    }

    /**
     * A null reason is left unset.
     */
    public NoCard(String reason) {
        this();
        if (reason != null) {
            setReason(reason);
        }
    }

    /**
     * Reads only the predicate form, unlike fromAclMessage, which tries the result form first.
     */
    public static NoCard predicateFromAclMessage(AclMessage msg) {
        NoCard slTemp = (NoCard) Sl0Creator.getTypesafePredicate(NoCard.class,
                msg);
        return slTemp;
    }

    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        return Sl0Creator.createSimpleInform(receiver, this);
    }

    public AclMessage toQueryIf(AgentIdentifier receiver) {
        return Sl0Creator.createQueryIf(receiver, this);
    }

    /**
     * Attempts to read an instance of NoCard from the given message. Falls
     * back to the predicate form if no result can be read.
     */
    public static NoCard fromAclMessage(AclMessage msg) {
        NoCard slTemp = null;
        // Any exception, a bad cast included, is swallowed so that the predicate lookup is
        // reached.
        try {
            slTemp = (NoCard) Sl0Creator.getTypesafeResult(NoCard.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (NoCard) Sl0Creator.getTypesafePredicate(NoCard.class, msg);
        } else
            return slTemp;
    }
}

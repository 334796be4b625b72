/*
 * Models the no-more-buildings refusal as a BuildRefusedReason and translates it between objects,
 * SL strings and ACL messages. It is read with fromString, predicateFromAclMessage or
 * fromAclMessage and written with toSimpleInform or toQueryIf.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class NoMoreBuildings extends BuildRefusedReason {
    public static final String TYPE = "no-more-buildings";

    public NoMoreBuildings() {
        super(TYPE);
    }

    /**
     * Parsing fills a new instance by position; on malformed input the ParseException is passed on
     * and no object is returned.
     */
    public static NoMoreBuildings fromString(String s) throws ParseException {
        NoMoreBuildings result = new NoMoreBuildings();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillValueTuple(result);
        return result;
    }

    /**
     * Only a non-null reason is stored.
     */
    public NoMoreBuildings(String reason) {
        this();
        if (reason != null) {
            setReason(reason);
        }
    }

    public static NoMoreBuildings predicateFromAclMessage(AclMessage msg) {
        NoMoreBuildings slTemp = (NoMoreBuildings) Sl0Creator.getTypesafePredicate(
                NoMoreBuildings.class, msg);
        return slTemp;
    }

    /**
     * Hands this instance and the receiver to Sl0Creator and returns the message it builds.
     */
    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        return Sl0Creator.createSimpleInform(receiver, this);
    }

    public AclMessage toQueryIf(AgentIdentifier receiver) {
        return Sl0Creator.createQueryIf(receiver, this);
    }

    /**
     * Attempts to read an instance of NoMoreBuildings from the given message.
     * Falls back to the predicate form if no result can be read.
     */
    public static NoMoreBuildings fromAclMessage(AclMessage msg) {
        NoMoreBuildings slTemp = null;
        // The try also covers the cast, so a result of the wrong type falls through to the
        // predicate lookup.
        try {
            slTemp = (NoMoreBuildings) Sl0Creator.getTypesafeResult(
                    NoMoreBuildings.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (NoMoreBuildings) Sl0Creator.getTypesafePredicate(
                    NoMoreBuildings.class, msg);
        } else
            return slTemp;
    }
}

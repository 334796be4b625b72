/*
 * Build-refusal reason with the type name "too-close-building", carrying only an optional reason
 * text set through the inherited setReason. Unlike the action classes it is parsed with
 * fillValueTuple rather than fillKeyValueTuple. It can be sent as a simple inform or a query-if,
 * and read back from a message either strictly as a predicate or with a result-first fallback.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

public class TooCloseBuilding extends BuildRefusedReason {

    public final static String TYPE = "too-close-building";

    public TooCloseBuilding()
    {
        super(TYPE);
    }
    
    public static TooCloseBuilding fromString (String str) throws ParseException
    {
        TooCloseBuilding obj = new TooCloseBuilding();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillValueTuple(obj);
        return obj;
    }

    
    /**
     * Constructor for TooCloseBuilding, which sets all parameters within one call.
     */
    public TooCloseBuilding(
        String reason)
    {
        this();
        if (reason != null)
            setReason(reason);
    }
    
    public static TooCloseBuilding predicateFromAclMessage(AclMessage message) {
        // This reader skips the result lookup that fromAclMessage tries first and goes straight to
        // the predicate.
        TooCloseBuilding slTemp = (TooCloseBuilding)Sl0Creator.getTypesafePredicate(TooCloseBuilding.class, message);
        return slTemp;
    }

    public AclMessage toSimpleInform(AgentIdentifier receiver) {
        return Sl0Creator.createSimpleInform(receiver, this); 
    }

    public AclMessage toQueryIf(AgentIdentifier receiver) {
        return Sl0Creator.createQueryIf(receiver, this); 
    }
    public static TooCloseBuilding fromAclMessage(AclMessage message) {
        TooCloseBuilding slTemp = null;
        try {
            slTemp = (TooCloseBuilding)Sl0Creator.getTypesafeResult(TooCloseBuilding.class, message);
        }
        catch(Exception e) {
        }
        // A thrown or null result lookup falls back to the predicate lookup.
        if(slTemp == null)
            return (TooCloseBuilding)Sl0Creator.getTypesafePredicate(TooCloseBuilding.class, message);
        else
            return slTemp;
    }
}

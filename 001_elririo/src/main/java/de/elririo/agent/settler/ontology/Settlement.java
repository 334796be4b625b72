/*
 * Settlement is a Building subtype that adds no slots of its own: its type map copies Building's
 * entries, and instances are built empty, filled from an SL string through Sl1Parser, set from
 * constructor arguments, or extracted from an ACL message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Settlement element. This is a location on the landscape representing a settlement.
 */
public class Settlement extends Building {

    public final static String TYPE = "settlement";


    protected static final Hashtable TYPE_MAP;

    static 
    {
        TYPE_MAP = new Hashtable();
        // putAll copies the parent's entries into a new table, so adding entries here would leave
        // Building.TYPE_MAP unchanged.
        TYPE_MAP.putAll(Building.TYPE_MAP);
    }

    public Settlement()
    {
        super(TYPE, TYPE_MAP);
    }
    
    public static Settlement fromString (String str) throws ParseException
    {
        Settlement obj = new Settlement();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(obj);
        return obj;
    }

    
    /**
     * Constructor for Settlement, which sets all parameters within one call.
     */
    public Settlement(
        Integer color, String dummy)
    {
        this();
        // Null arguments are skipped, so the matching slot is simply not written.
        if (color != null)
            setColor(color.intValue());
        if (dummy != null)
            setDummy(dummy);
    }
    
    public static Settlement fromAclMessage(AclMessage message) {
        Settlement slTemp = null;
        try {
            slTemp = (Settlement)Sl0Creator.getTypesafeResult(Settlement.class, message);
        }
        catch(Exception e) {
        }
        // A null or failing result lookup falls back to reading the message content as a
        // predicate.
        if(slTemp == null)
            return (Settlement)Sl0Creator.getTypesafePredicate(Settlement.class, message);
        else
            return slTemp;
    }
}

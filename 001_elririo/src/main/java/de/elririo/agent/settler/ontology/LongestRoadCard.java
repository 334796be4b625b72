/*
 * Defines the longest-road status card as a key-value tuple whose slot types all come from
 * StatusCard. It can be parsed from SL text or read from ACL messages, where the result form is
 * tried first and the predicate form second.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class LongestRoadCard extends StatusCard {
    public static final String TYPE = "longest-road-card";
    /**
     * Hides StatusCard.TYPE_MAP with a copy made once at class initialisation; entries added to
     * the parent map later are not seen here.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(StatusCard.TYPE_MAP);
    }

    public LongestRoadCard() {
        super(TYPE, TYPE_MAP);
    }

    public static LongestRoadCard fromString(String s) throws ParseException {
        LongestRoadCard result = new LongestRoadCard();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * A null dummy is skipped; otherwise setDummy, inherited from the parent, stores it.
     */
    public LongestRoadCard(String dummy) {
        this();
        if (dummy != null) {
            setDummy(dummy);
        }
    }

    /**
     * Attempts to read an instance of LongestRoadCard from the given message.
     * Falls back to the predicate form if no result can be read.
     */
    public static LongestRoadCard fromAclMessage(AclMessage msg) {
        LongestRoadCard slTemp = null;
        // Exceptions here are ignored so the predicate lookup still runs.
        try {
            slTemp = (LongestRoadCard) Sl0Creator.getTypesafeResult(
                    LongestRoadCard.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (LongestRoadCard) Sl0Creator.getTypesafePredicate(
                    LongestRoadCard.class, msg);
        } else
            return slTemp;
    }
}

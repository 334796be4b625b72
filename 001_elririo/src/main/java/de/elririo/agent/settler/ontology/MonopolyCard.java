/*
 * Defines the monopoly card as a PlayableCard tuple under the type tag monopoly-card, reusing the
 * parent's slot types. It can be built from SL text or from an ACL message, where the result form
 * is tried before the predicate form.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class MonopolyCard extends PlayableCard {
    public static final String TYPE = "monopoly-card";
    /**
     * Copied from PlayableCard.TYPE_MAP when the class initialises; this static field hides the
     * parent's, and later changes to the parent map do not reach it.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.putAll(PlayableCard.TYPE_MAP);
    }

    public MonopolyCard() {
        super(TYPE, TYPE_MAP);
    }

    public static MonopolyCard fromString(String s) throws ParseException {
        MonopolyCard result = new MonopolyCard();
        final Sl1Parser parser = new Sl1Parser(s);
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * setDummy comes from the parent; null is not stored.
     */
    public MonopolyCard(String dummy) {
        this();
        if (dummy != null) {
            setDummy(dummy);
        }
    }

    /**
     * Attempts to read an instance of MonopolyCard from the given message.
     * Falls back to the predicate form if no result can be read.
     */
    public static MonopolyCard fromAclMessage(AclMessage msg) {
        MonopolyCard slTemp = null;
        try {
            slTemp = (MonopolyCard) Sl0Creator.getTypesafeResult(
                    MonopolyCard.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (MonopolyCard) Sl0Creator.getTypesafePredicate(
                    MonopolyCard.class, msg);
        } else
            return slTemp;
    }
}

package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Adds no slots of its own. Only the type name differs from the playable card it extends.
 */
public class PointCard extends PlayableCard {
    public static final String TYPE = "point-card";

    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        // Copied once at class load, so entries put into PlayableCard.TYPE_MAP later are not seen
        // here.
        TYPE_MAP.putAll(PlayableCard.TYPE_MAP);
    }

    public PointCard() {
        super(TYPE, TYPE_MAP);
    }

    public static PointCard fromString(String str) throws ParseException {
        PointCard instance = new PointCard();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * A null argument leaves the dummy slot unset.
     */
    public PointCard(String dummy) {
        this();
        if (dummy != null) {
            setDummy(dummy);
        }
    }

    /**
     * Extract a Term from the given ACL message.<p><p>
     *
     * <b>Note: this Method seems to have some kind of deficit, because the additional call to
     * Sl0Creator.getTypesafePredicate does not seem to be necessary and may lead to
     * unexpected Exceptions!</b>
     *
     * @param message an incomming ACL message
     * @return the Term related to the <code>PointCard</code>
     */
    public static PointCard fromAclMessage(AclMessage message) {

        PointCard slTemp = null;
        try {
            slTemp = (PointCard) Sl0Creator.getTypesafeResult(
                PointCard.class, message);
        } catch (Exception e) {
            // result not available, probably a predicate
        }

        if (slTemp == null) {
            return (PointCard) Sl0Creator.getTypesafePredicate(
                PointCard.class, message);
        }

        return slTemp;
    }

}

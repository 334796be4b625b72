package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Pairs a player id with a player-type string. Either slot may stay unset and then reads as null.
 */
public class PlayerTypeMapping extends GenericKVT {
    public static final String TYPE = "player-type-mapping";

    public static final PairElement CONTEXT = new PairElement("Settler");

    public static final PairElement SLOT_PLAYER =
            new PairElement(PlayerTypeMapping.CONTEXT, "player");

    public static final PairElement SLOT_PLAYERTYPE =
            new PairElement(PlayerTypeMapping.CONTEXT, "player-type");

    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
        // The player type is stored as a plain string, so any string value is accepted there.
        TYPE_MAP.put(SLOT_PLAYERTYPE, String.class);
    }

    public PlayerTypeMapping() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static PlayerTypeMapping fromString(String str)
            throws ParseException {
        PlayerTypeMapping instance = new PlayerTypeMapping();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Null arguments skip the setter and leave the slot unset.
     */
    public PlayerTypeMapping(PlayerId player, String playertype) {
        this();
        if (player != null) {
            setPlayer(player);
        }
        if (playertype != null) {
            setPlayerType(playertype);
        }
    }

    public void setPlayer(PlayerId value) {
        put(SLOT_PLAYER, value);
    }

    public PlayerId getPlayer() {
        return (PlayerId) get(SLOT_PLAYER);
    }

    public void setPlayerType(String value) {
        put(SLOT_PLAYERTYPE, value);
    }

    public String getPlayerType() {
        return (String) get(SLOT_PLAYERTYPE);
    }

    /**
     * Extract a Term from the given ACL message.<p><p>
     *
     * <b>Note: this Method seems to have some kind of deficit, because the additional call to
     * Sl0Creator.getTypesafePredicate does not seem to be necessary and may lead to
     * unexpected Exceptions!</b>
     *
     * @param message an incomming ACL message
     * @return the Term related to the <code>PlayerTypeMapping</code>
     */
    public static PlayerTypeMapping fromAclMessage(AclMessage message) {

        // The result form is tried first and any exception it throws is dropped. Only a null falls
        // through to the predicate form, whose exceptions propagate.
        PlayerTypeMapping slTemp = null;
        try {
            slTemp = (PlayerTypeMapping) Sl0Creator.getTypesafeResult(
                PlayerTypeMapping.class, message);
        } catch (Exception e) {
            // result not available, probably a predicate
        }

        if (slTemp == null) {
            return (PlayerTypeMapping) Sl0Creator.getTypesafePredicate(
                PlayerTypeMapping.class, message);
        }

        return slTemp;
    }

}

package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

/**
 * Pairs an agent identifier with a player id. Both slots are optional, and the getters return null
 * when a slot is unset.
 */
public class PlayerMapping extends GenericKVT {
    public static final String TYPE = "player-mapping";

    public static final PairElement CONTEXT = new PairElement("Settler");

    public static final PairElement SLOT_AID =
            new PairElement(PlayerMapping.CONTEXT, "aid");

    public static final PairElement SLOT_PLAYER =
            new PairElement(PlayerMapping.CONTEXT, "player");

    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        // When parsing, aid must yield an AgentIdentifier and player a PlayerId.
        TYPE_MAP.put(SLOT_AID, AgentIdentifier.class);
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
    }

    public PlayerMapping() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static PlayerMapping fromString(String str) throws ParseException {
        PlayerMapping instance = new PlayerMapping();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * Null arguments leave the matching slot unset instead of storing null.
     */
    public PlayerMapping(AgentIdentifier aid, PlayerId player) {
        this();
        if (aid != null) {
            setAid(aid);
        }
        if (player != null) {
            setPlayer(player);
        }
    }

    public void setAid(AgentIdentifier value) {
        put(SLOT_AID, value);
    }

    public AgentIdentifier getAid() {
        return (AgentIdentifier) get(SLOT_AID);
    }

    public void setPlayer(PlayerId value) {
        put(SLOT_PLAYER, value);
    }

    public PlayerId getPlayer() {
        return (PlayerId) get(SLOT_PLAYER);
    }

    /**
     * Extract a Term from the given ACL message.<p><p>
     *
     * <b>Note: this Method seems to have some kind of deficit, because the additional call to
     * Sl0Creator.getTypesafePredicate does not seem to be necessary and may lead to
     * unexpected Exceptions!</b>
     *
     * @param message an incomming ACL message
     * @return the Term related to the <code>PlayerMapping</code>
     */
    public static PlayerMapping fromAclMessage(AclMessage message) {

        // The result form is tried first and all its exceptions are swallowed. The predicate form
        // below is the fallback and may throw.
        PlayerMapping slTemp = null;
        try {
            slTemp = (PlayerMapping) Sl0Creator.getTypesafeResult(
                PlayerMapping.class, message);
        } catch (Exception e) {
            // result not available, probably a predicate
        }

        if (slTemp == null) {
            return (PlayerMapping) Sl0Creator.getTypesafePredicate(
                PlayerMapping.class, message);
        }

        return slTemp;
    }

}

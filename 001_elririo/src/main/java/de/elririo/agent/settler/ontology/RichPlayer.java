/*
 * Names a player who must discard cards, together with how many, as a tuple in the Settler
 * context. It is built empty, parsed from SL text, or made from a boxed count and a PlayerId. An
 * ACL message is read as a result first and as a predicate second.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class RichPlayer extends GenericKVT {
    public final static String TYPE = "rich-player";

    public final static PairElement CONTEXT =
            new PairElement("Settler");

    public final static PairElement SLOT_DISCARDAMOUNT =
            new PairElement(CONTEXT, "discard-amount");

    public final static PairElement SLOT_PLAYER =
            new PairElement(CONTEXT, "player");

    /**
     * The discard amount is typed Integer and the player PlayerId.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        TYPE_MAP.put(SLOT_DISCARDAMOUNT, Integer.class);
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
    }

    public RichPlayer() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static RichPlayer fromString(String str)

            throws ParseException {
        RichPlayer instance = new RichPlayer();
        ;
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public RichPlayer(Integer discardamount, PlayerId player) {
        this();
        // A null count or player leaves that slot unset; otherwise the count passes through
        // setDiscardAmount, which stores it as an Integer.
        if (discardamount != null) {
            setDiscardAmount(discardamount.intValue());
        }
        if (player != null) {
            setPlayer(player);
        }
    }

    public void setDiscardAmount(int value) {
        put(SLOT_DISCARDAMOUNT, new Integer(value));
    }

    public int getDiscardAmount() {
        // Unboxes the stored Integer, so the slot must have been set by setDiscardAmount or by
        // parsing.
        return ((Integer) get(SLOT_DISCARDAMOUNT)).intValue();
    }

    public void setPlayer(PlayerId value) {
        put(SLOT_PLAYER, value);
    }

    public PlayerId getPlayer() {
        return (PlayerId) get(SLOT_PLAYER);
    }

    public static RichPlayer fromAclMessage(
            AclMessage message) {
        RichPlayer slTemp =
                null;
        try {
            // Exceptions from the result reading are ignored; the predicate reading then runs, and
            // its value, possibly null, is returned.
            slTemp = (RichPlayer) Sl0Creator.getTypesafeResult(RichPlayer.class,
                    message);
        } catch (Exception ex) {
        }
        ;
        if (slTemp ==
                null) {
            slTemp = (RichPlayer) Sl0Creator.getTypesafePredicate(RichPlayer.class,
                    message);
        }
        return slTemp;
    }
}

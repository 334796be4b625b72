/*
 * Pairs two PlayerMapping values, an exchanged player and a new player, in a key-value tuple
 * tagged new-player. Each slot key is a PairElement under the Settler context. TYPE_MAP, given to
 * the GenericKVT constructor, records that both slots hold PlayerMapping. Instances come from
 * fromString, or from fromAclMessage, which tries the result form and then the predicate form.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class NewPlayer extends GenericKVT {
    public static final String TYPE = "new-player";
    public static final PairElement CONTEXT = new PairElement("Settler");
    public static final PairElement SLOT_EXCHANGEDPLAYER = new PairElement(
            CONTEXT, "exchanged-player");
    public static final PairElement SLOT_NEWPLAYER = new PairElement(CONTEXT,
            "new-player");
    /**
     * Both entries name PlayerMapping, so the two slots are told apart only by their keys.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.put(SLOT_EXCHANGEDPLAYER, PlayerMapping.class);
        TYPE_MAP.put(SLOT_NEWPLAYER, PlayerMapping.class);
    }

    public NewPlayer() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static NewPlayer fromString(String s) throws ParseException {
        NewPlayer result = new NewPlayer();
        final Sl1Parser parser = new Sl1Parser(s);
        // The fresh instance already carries the type tag, context and type map before key-value
        // parsing fills it.
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * Either argument may be null, in which case that slot is simply not set.
     */
    public NewPlayer(PlayerMapping exchangedplayer, PlayerMapping newplayer) {
        this();
        if (exchangedplayer != null) {
            setExchangedPlayer(exchangedplayer);
        }
        if (newplayer != null) {
            setNewPlayer(newplayer);
        }
    }

    public void setExchangedPlayer(PlayerMapping value) {
        put(SLOT_EXCHANGEDPLAYER, value);
    }

    public PlayerMapping getExchangedPlayer() {
        return (PlayerMapping) get(SLOT_EXCHANGEDPLAYER);
    }

    public void setNewPlayer(PlayerMapping value) {
        put(SLOT_NEWPLAYER, value);
    }

    public PlayerMapping getNewPlayer() {
        return (PlayerMapping) get(SLOT_NEWPLAYER);
    }

    /**
     * Attempts to read an instance of NewPlayer from the given message.
     * Falls back to the predicate form if no result can be read.
     */
    public static NewPlayer fromAclMessage(AclMessage msg) {
        NewPlayer slTemp = null;
        // An exception here is discarded and handled like a null result.
        try {
            slTemp = (NewPlayer) Sl0Creator.getTypesafeResult(NewPlayer.class,
                    msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (NewPlayer) Sl0Creator.getTypesafePredicate(NewPlayer.class,
                    msg);
        } else
            return slTemp;
    }
}

/*
 * Holds an ordered sequence of player mappings as the only slot of a key-value tuple in the
 * Settler context, and builds instances from SL text or from an incoming ACL message. The add and
 * remove methods share one pattern: read the stored sequence, create an empty one if the slot is
 * unset, change it, then write it back through setPlayerMapping. As a result the slot is always
 * set after any of them runs, even when nothing was added or removed.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class PlayerList extends GenericKVT {
    public static final String TYPE = "player-list";

    public static final PairElement CONTEXT = new PairElement("Settler");

    public static final PairElement SLOT_PLAYERMAPPING =
            new PairElement(PlayerList.CONTEXT, "player-mapping");

    /**
     * Maps the mapping slot to a pair of classes: the container VTSequence, followed by its
     * element class PlayerMapping.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.put(SLOT_PLAYERMAPPING,
                new Class[] { VTSequence.class, PlayerMapping.class });
    }

    public PlayerList() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    /**
     * Starts from an empty list and lets the SL parser fill its slots from the text; a
     * ParseException reaches the caller.
     */
    public static PlayerList fromString(String str) throws ParseException {
        PlayerList instance = new PlayerList();
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    /**
     * A null argument leaves the slot unset instead of storing null.
     */
    public PlayerList(VTSequence playermapping) {
        this();
        if (playermapping != null) {
            setPlayerMapping(playermapping);
        }
    }

    public void setPlayerMapping(VTSequence vals) {
        put(SLOT_PLAYERMAPPING, vals);
    }

    public VTSequence getAllPlayerMapping() {
        return (VTSequence) get(SLOT_PLAYERMAPPING);
    }

    /**
     * Gives an empty iterator rather than null when no sequence is stored, so callers can loop
     * without a null check.
     */
    public Iterator getAllPlayerMappingAsIterator() {
        VTSequence seq = this.getAllPlayerMapping();
        if (seq == null) {
            return (new Vector()).iterator();
        }
        return seq.asList().iterator();
    }

    public void addPlayerMapping(PlayerMapping val) {
        VTSequence seq = getAllPlayerMapping();
        if (seq == null) {
            seq = new VTSequence();
        }
        // Storing the sequence back matters when it was created just above; otherwise the new
        // element would never reach the slot.
        seq.add(val);
        setPlayerMapping(seq);
    }

    public void removePlayerMapping(PlayerMapping val) {
        VTSequence seq = getAllPlayerMapping();
        if (seq == null) {
            seq = new VTSequence();
        }
        // If the slot was unset, this stores a new empty sequence even though nothing was removed.
        seq.remove(val);
        setPlayerMapping(seq);
    }

    public void addAllPlayerMapping(VTSequence vals) {
        VTSequence seq = getAllPlayerMapping();
        if (seq == null) {
            seq = new VTSequence();
        }
        // A null vals adds nothing, but the sequence is still written back.
        if (vals != null) {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext()) {
                seq.add(adIt.next());
            }
        }
        setPlayerMapping(seq);
    }

    public void removeAllPlayerMapping(VTSequence vals) {
        VTSequence seq = getAllPlayerMapping();
        if (seq == null) {
            seq = new VTSequence();
        }
        if (vals != null) {
            Iterator adIt = vals.asList().iterator();
            while (adIt.hasNext()) {
                seq.remove(adIt.next());
            }
        }
        setPlayerMapping(seq);
    }

    /**
     * Extract a Term from the given ACL message.<p><p>
     *
     * <b>Note: this Method seems to have some kind of deficit, because the additional call to
     * Sl0Creator.getTypesafePredicate does not seem to be necessary and may lead to
     * unexpected Exceptions!</b>
     *
     * @param message an incomming ACL message
     * @return the Term related to the <code>PlayerList</code>
     */
    public static PlayerList fromAclMessage(AclMessage message) {

        // Any exception from the result lookup is swallowed and treated like a null result, so the
        // predicate lookup runs next; exceptions from that second call are not caught here.
        PlayerList slTemp = null;
        try {
            slTemp = (PlayerList) Sl0Creator.getTypesafeResult(
                PlayerList.class, message);
        } catch (Exception e) {
            // result not available, probably a predicate
        }

        if (slTemp == null) {
            return (PlayerList) Sl0Creator.getTypesafePredicate(
                PlayerList.class, message);
        }

        return slTemp;
    }

}

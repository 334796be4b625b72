/*
 * Describes resources added to a player, as a tuple pairing a PlayerId with a Resources bundle in
 * the Settler context. It can be parsed from SL text, built from the two values, or taken from an
 * ACL message. A message is read as a result first and otherwise as a predicate rather than an
 * action. No method here turns it back into a message.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class ResourceAddition extends GenericKVT {
    public final static String TYPE = "resource-addition";

    public final static PairElement CONTEXT =
            new PairElement("Settler");

    public final static PairElement SLOT_PLAYER =
            new PairElement(CONTEXT, "player");

    public final static PairElement SLOT_RESOURCES =
            new PairElement(CONTEXT, "resources");

    /**
     * Slot types for the base class: player maps to PlayerId, resources to Resources.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
        TYPE_MAP.put(SLOT_RESOURCES, Resources.class);
    }

    public ResourceAddition() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static ResourceAddition fromString(String str)

            throws ParseException {
        // The parser fills a fresh empty tuple; a ParseException propagates unchanged.
        ResourceAddition instance = new ResourceAddition();
        ;
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public ResourceAddition(PlayerId player,
                            Resources resources) {
        this();
        // Either argument may be null; its slot then stays unset.
        if (player != null) {
            setPlayer(player);
        }
        if (resources != null) {
            setResources(resources);
        }
    }

    public void setPlayer(PlayerId value) {
        put(SLOT_PLAYER, value);
    }

    public PlayerId getPlayer() {
        return (PlayerId) get(SLOT_PLAYER);
    }

    public void setResources(Resources value) {
        put(SLOT_RESOURCES, value);
    }

    public Resources getResources() {
        return (Resources) get(SLOT_RESOURCES);
    }

    public static ResourceAddition fromAclMessage(
            AclMessage message) {
        ResourceAddition slTemp =
                null;
        // An exception in the result reading is swallowed and counts as no result, so the
        // predicate reading runs and its value, possibly null, is returned.
        try {
            slTemp = (ResourceAddition) Sl0Creator.getTypesafeResult(ResourceAddition.class,
                    message);
        } catch (Exception ex) {
        }
        ;
        if (slTemp ==
                null) {
            slTemp = (ResourceAddition) Sl0Creator.getTypesafePredicate(ResourceAddition.class,
                    message);
        }
        return slTemp;
    }
}

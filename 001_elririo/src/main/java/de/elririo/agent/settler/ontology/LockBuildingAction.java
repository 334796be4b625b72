/*
 * Describes a request to lock a building for a player as a key-value tuple with two slots,
 * building and player, keyed by PairElements under the Settler context. TYPE_MAP ties each slot
 * key to its value class and goes with the type tag and context to the GenericKVT constructor.
 * Instances are read by fromString or fromAclMessage. They are sent by toAclMessage as an action
 * request or by toAclInform as a result inform.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl0Creator;
import de.elririo.agent.repr.sl.Sl1Parser;

import java.util.Hashtable;

public class LockBuildingAction extends GenericKVT {
    public static final String TYPE = "lock-building-action";
    public static final PairElement CONTEXT = new PairElement("Settler");
    public static final PairElement SLOT_BUILDING = new PairElement(CONTEXT,
            "building");
    public static final PairElement SLOT_PLAYER = new PairElement(CONTEXT,
            "player");
    /**
     * Filled by the static block, which runs before any constructor, so every instance gets both
     * entries.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.put(SLOT_BUILDING, Building.class);
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
    }

    public LockBuildingAction() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static LockBuildingAction fromString(String s) throws ParseException {
        LockBuildingAction result = new LockBuildingAction();
        final Sl1Parser parser = new Sl1Parser(s);
        // Fills a fresh, already tagged instance by key and value; a ParseException reaches the
        // caller.
        parser.fillKeyValueTuple(result);
        return result;
    }

    /**
     * Null arguments are skipped, leaving that slot unset.
     */
    public LockBuildingAction(Building building, PlayerId player) {
        this();
        if (building != null) {
            setBuilding(building);
        }
        if (player != null) {
            setPlayer(player);
        }
    }

    public void setBuilding(Building value) {
        put(SLOT_BUILDING, value);
    }

    public Building getBuilding() {
        return (Building) get(SLOT_BUILDING);
    }

    public void setPlayer(PlayerId value) {
        put(SLOT_PLAYER, value);
    }

    public PlayerId getPlayer() {
        return (PlayerId) get(SLOT_PLAYER);
    }

    /**
     * Attempts to read an instance of LockBuildingAction from the given
     * message. Falls back to the action form if no result can be read.
     */
    public static LockBuildingAction fromAclMessage(AclMessage msg) {
        LockBuildingAction slTemp = null;
        // An exception or a null result here leads to the action lookup below.
        try {
            slTemp = (LockBuildingAction) Sl0Creator.getTypesafeResult(
                    LockBuildingAction.class, msg);
        } catch (Exception ex) {
        }
        if (slTemp == null) {
            return (LockBuildingAction) Sl0Creator.getTypesafeAction(
                    LockBuildingAction.class, msg);
        } else
            return slTemp;
    }

    public AclMessage toAclMessage(AgentIdentifier receiver) {
        return Sl0Creator.createActionRequest(receiver, this);
    }

    /**
     * Passes the fixed string no_op with this instance to build the inform.
     */
    public AclMessage toAclInform(AgentIdentifier receiver) {
        return Sl0Creator.createResultInform(receiver, "no_op", this);
    }
}

/*
 * Represents a request to release a building on behalf of a player, as a key-value tuple with a
 * building slot and a player slot in the Settler context. An instance comes from SL text through
 * fromString, from a received ACL message through fromAclMessage, or from the two-argument
 * constructor. It goes out again as an action request or as a result inform.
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

public class ReleaseBuildingAction extends GenericKVT {
    public final static String TYPE = "release-building-action";

    public final static PairElement CONTEXT =
            new PairElement("Settler");

    public final static PairElement SLOT_BUILDING =
            new PairElement(CONTEXT, "building");

    public final static PairElement SLOT_PLAYER =
            new PairElement(CONTEXT, "player");

    /**
     * Maps each slot key to the class its value must have; every constructor hands it to the base
     * class through the no-argument constructor.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        TYPE_MAP.put(SLOT_BUILDING, Building.class);
        TYPE_MAP.put(SLOT_PLAYER, PlayerId.class);
    }

    public ReleaseBuildingAction() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static ReleaseBuildingAction fromString(String str)

            throws ParseException {
        // The parser fills a fresh empty tuple, so only slots present in the text get values; a
        // ParseException from the parser reaches the caller unchanged.
        ReleaseBuildingAction instance = new ReleaseBuildingAction();
        ;
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public ReleaseBuildingAction(Building building, PlayerId player) {
        this();
        // A null argument leaves its slot unset rather than storing null.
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

    public static ReleaseBuildingAction fromAclMessage(
            AclMessage message) {
        ReleaseBuildingAction slTemp =
                null;
        // The message is first read as a result; any exception there is ignored and treated like a
        // null result, so the action reading below runs and its outcome, null included, is
        // returned.
        try {
            slTemp = (ReleaseBuildingAction) Sl0Creator.getTypesafeResult(ReleaseBuildingAction.class,
                    message);
        } catch (Exception ex) {
        }
        ;
        if (slTemp ==
                null) {
            slTemp = (ReleaseBuildingAction) Sl0Creator.getTypesafeAction(ReleaseBuildingAction.class,
                    message);
        }
        return slTemp;
    }

    public AclMessage toAclMessage(AgentIdentifier receiver) {
        return Sl0Creator.createActionRequest(receiver, this);
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        // The inform carries this tuple as its result, labelled with the fixed string "no_op".
        return Sl0Creator.createResultInform(receiver, "no_op",
                this);
    }
}

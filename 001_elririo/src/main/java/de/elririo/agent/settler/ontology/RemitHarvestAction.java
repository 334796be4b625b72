/*
 * Wraps a harvest being remitted as a tuple with a single harvest slot in the Settler context,
 * built empty, parsed from SL text, or made around a given Harvest. It is read from an ACL message
 * as a result first and as an action second. It is written back out as an action request or as a
 * result inform labelled "no_op".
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

public class RemitHarvestAction extends GenericKVT {
    public final static String TYPE = "remit-harvest-action";

    public final static PairElement CONTEXT =
            new PairElement("Settler");

    public final static PairElement SLOT_HARVEST =
            new PairElement(CONTEXT, "harvest");

    /**
     * Holds the only slot type, Harvest, for the base class.
     */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        TYPE_MAP.put(SLOT_HARVEST, Harvest.class);
    }

    public RemitHarvestAction() {
        super(TYPE, CONTEXT, TYPE_MAP);
    }

    public static RemitHarvestAction fromString(String str)

            throws ParseException {
        RemitHarvestAction instance = new RemitHarvestAction();
        ;
        Sl1Parser parser = new Sl1Parser(str);
        parser.fillKeyValueTuple(instance);
        return instance;
    }

    public RemitHarvestAction(Harvest harvest) {
        this();
        // A null harvest leaves the slot unset.
        if (harvest != null) {
            setHarvest(harvest);
        }
    }

    public void setHarvest(Harvest value) {
        put(SLOT_HARVEST, value);
    }

    public Harvest getHarvest() {
        return (Harvest) get(SLOT_HARVEST);
    }

    public static RemitHarvestAction fromAclMessage(
            AclMessage message) {
        RemitHarvestAction slTemp =
                null;
        // Exceptions from the result reading are dropped; when it yields no tuple, the action
        // reading decides the return value, which may be null.
        try {
            slTemp = (RemitHarvestAction) Sl0Creator.getTypesafeResult(RemitHarvestAction.class,
                    message);
        } catch (Exception ex) {
        }
        ;
        if (slTemp ==
                null) {
            slTemp = (RemitHarvestAction) Sl0Creator.getTypesafeAction(RemitHarvestAction.class,
                    message);
        }
        return slTemp;
    }

    public AclMessage toAclMessage(AgentIdentifier receiver) {
        // Sends this tuple to the receiver as the action of a request.
        return Sl0Creator.createActionRequest(receiver, this);
    }

    public AclMessage toAclInform(AgentIdentifier receiver) {
        return Sl0Creator.createResultInform(receiver, "no_op",
                this);
    }
}

/*
 * Lists the trader's three exchange channels, each with a display name and an expected payload
 * class. isCompatible checks a payload against that class.
 */
package de.elririo.agent.settler.roles.trader;

import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.unify.Tuple;

import java.io.Serializable;

public enum TraderSpec implements IRoleExchangeChannelSpecification {

    DECIDE("Decide", AclMessage.class), 
    REPORT_RESULT("ReportResult",Tuple.class),
    UPDATE_TRADER_D_S("UpdateTraderDS",DynamicStructure.class);

    private final String channelName; 
    private Class<?> type;

    private TraderSpec(String channelName, Class<?> type) {
        this.channelName = channelName; 
        this.type = type;
    }

    /**
     * Returns the channel name, not the constant name; for example, UPDATE_TRADER_D_S gives
     * "UpdateTraderDS".
     */
    @Override
    public String toString() {
        return channelName; 
    }

    /**
     * Null passes only when no type is set. Otherwise the payload's class must be the type or a
     * subclass of it: DECIDE accepts an AclMessage and rejects null.
     */
    public boolean isCompatible(Serializable o) {
        if ((o == null) && (type != null)) {
           return false;
        } else if (type == null) {
           return o == null;
        } else {
           return type.isAssignableFrom(o.getClass());
        }
    }

}

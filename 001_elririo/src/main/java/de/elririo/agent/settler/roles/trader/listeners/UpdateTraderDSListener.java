/*
 * A listener base bound to the UPDATE_TRADER_D_S channel; subclasses receive each updated
 * DynamicStructure through updateTraderDS.
 */
package de.elririo.agent.settler.roles.trader.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.roles.trader.TraderSpec;

public abstract class UpdateTraderDSListener extends ChannelListener{

    public UpdateTraderDSListener() {
        super(TraderSpec.UPDATE_TRADER_D_S);
    
    }
    public abstract void updateTraderDS(DynamicStructure ds);
}

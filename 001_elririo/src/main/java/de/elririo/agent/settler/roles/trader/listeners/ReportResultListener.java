/*
 * A listener base bound to the REPORT_RESULT channel; subclasses receive the Tuple payload
 * carrying the result through reportResult.
 */
package de.elririo.agent.settler.roles.trader.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.trader.TraderSpec;
import de.elririo.unify.Tuple;

public abstract class ReportResultListener extends ChannelListener {

    public ReportResultListener(){
        super(TraderSpec.REPORT_RESULT);
    }
    public abstract void reportResult(Tuple result);
}

/*
 * A listener base bound to the DECIDE channel; subclasses receive each AclMessage delivered on
 * that channel through decide.
 */
package de.elririo.agent.settler.roles.trader.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.settler.roles.trader.TraderSpec;

public abstract class DecideListener extends ChannelListener {

    public DecideListener(){
        super(TraderSpec.DECIDE);
    }
    public abstract void decide(AclMessage aclmessage);
}

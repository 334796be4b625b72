/*
 * Abstract listener bound to PlayerSpec.BUY_CARD_RESULT through the superclass constructor.
 * Subclasses implement buyCardResult for the Boolean result.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class BuyCardResultListener extends ChannelListener {
	
	public BuyCardResultListener() {
		super (PlayerSpec.BUY_CARD_RESULT);
	}
	
	public abstract void buyCardResult(Boolean result);

}

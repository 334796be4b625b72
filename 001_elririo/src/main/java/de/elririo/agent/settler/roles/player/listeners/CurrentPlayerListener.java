/*
 * Abstract listener that registers PlayerSpec.CURRENT_PLAYER with ChannelListener on construction.
 * Subclasses implement currentPlayer to handle the given PlayerId.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.PlayerId;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class CurrentPlayerListener extends ChannelListener {
	
	public CurrentPlayerListener() {
		super (PlayerSpec.CURRENT_PLAYER);
	}
	
	public abstract void currentPlayer(PlayerId id);

}

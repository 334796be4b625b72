/*
 * Abstract listener bound to PlayerSpec.UNREGISTER_PLAYER through ChannelListener. Subclasses
 * implement unregisterPlayer, which takes the NewPlayer being removed.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class UnregisterPlayerListener extends ChannelListener {
	
	public UnregisterPlayerListener() {
		super (PlayerSpec.UNREGISTER_PLAYER);
	}
	
	public abstract void unregisterPlayer(NewPlayer newPlayer);

}

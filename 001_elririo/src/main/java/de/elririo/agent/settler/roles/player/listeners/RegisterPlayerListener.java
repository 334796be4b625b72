/*
 * Abstract listener bound to PlayerSpec.REGISTER_PLAYER through its superclass constructor.
 * Subclasses implement registerPlayer to handle the NewPlayer being registered.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class RegisterPlayerListener extends ChannelListener {
	
	public RegisterPlayerListener() {
		super (PlayerSpec.REGISTER_PLAYER);
	}
	
	public abstract void registerPlayer(NewPlayer newPlayer);

}

/*
 * Binds a channel listener to the Init.UPDATE_PLAYER_NAME channel; subclasses supply
 * updatePlayerName to handle the received AidAndName.
 */
package de.elririo.agent.settler.roles.init.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.init.AidAndName;
import de.elririo.agent.settler.roles.init.Init;

public abstract class UpdatePlayerNameListener extends ChannelListener{

	public UpdatePlayerNameListener() {
		super(Init.UPDATE_PLAYER_NAME);		
	}

	public abstract void updatePlayerName(AidAndName playerName);

}

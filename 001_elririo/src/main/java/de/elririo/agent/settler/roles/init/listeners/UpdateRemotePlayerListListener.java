/*
 * Binds a channel listener to the Init.UPDATE_REMOTE_PLAYER_LIST channel; subclasses supply
 * updateRemotePlayerList to handle the received VTSet.
 */
package de.elririo.agent.settler.roles.init.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.repr.common.VTSet;
import de.elririo.agent.settler.roles.init.Init;

public abstract class UpdateRemotePlayerListListener  extends ChannelListener{

	public UpdateRemotePlayerListListener() {
		super(Init.UPDATE_REMOTE_PLAYER_LIST);		
	}

	public abstract void updateRemotePlayerList(VTSet remotePlayer);
}

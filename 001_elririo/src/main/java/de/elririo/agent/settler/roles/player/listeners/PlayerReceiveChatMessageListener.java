/*
 * Abstract listener that passes PlayerSpec.PLAYER_RECEIVE_CHAT_MESSAGE to ChannelListener on
 * construction. Subclasses implement playerReceiveChatMessage, which gets one
 * PlayerMappingAndChatMessage combining sender mapping and text.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.player.PlayerMappingAndChatMessage;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class PlayerReceiveChatMessageListener extends ChannelListener {
	
	public PlayerReceiveChatMessageListener() {
		super (PlayerSpec.PLAYER_RECEIVE_CHAT_MESSAGE);
	}
	
	public abstract void playerReceiveChatMessage(PlayerMappingAndChatMessage playerMappingAndChatMessage);

}

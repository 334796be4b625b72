/*
 * Abstract listener that registers PlayerSpec.PLAY_CARD_ENDED_MESSAGE with ChannelListener.
 * Subclasses implement playCardEndedMessage for a Boolean flag.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class PlayCardEndedMessageListener extends ChannelListener {
	
	public PlayCardEndedMessageListener() {
		super (PlayerSpec.PLAY_CARD_ENDED_MESSAGE);
	}
	
	public abstract void playCardEndedMessage(Boolean b);

}

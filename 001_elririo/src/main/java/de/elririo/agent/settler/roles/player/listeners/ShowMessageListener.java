/*
 * Abstract listener keyed to PlayerSpec.SHOW_MESSAGE in its superclass constructor. Subclasses
 * implement showMessage for a String.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class ShowMessageListener extends ChannelListener {
	
	public ShowMessageListener() {
		super (PlayerSpec.SHOW_MESSAGE);
	}
	
	public abstract void showMessage(String s);

}

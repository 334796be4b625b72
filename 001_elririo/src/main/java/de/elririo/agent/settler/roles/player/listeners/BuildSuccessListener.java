/*
 * Abstract listener that hands PlayerSpec.BUILD_SUCCESS to ChannelListener. Subclasses implement
 * buildSuccess to handle a Boolean outcome.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class BuildSuccessListener extends ChannelListener {
	
	public BuildSuccessListener() {
		super (PlayerSpec.BUILD_SUCCESS);
	}
	
	public abstract void buildSuccess(Boolean result);

}

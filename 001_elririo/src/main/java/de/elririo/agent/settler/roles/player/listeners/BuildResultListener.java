/*
 * Abstract listener tied to PlayerSpec.BUILD_RESULT through the ChannelListener constructor.
 * Subclasses implement buildResult, which takes any Serializable result.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.player.PlayerSpec;

import java.io.Serializable;

public abstract class BuildResultListener extends ChannelListener {
	
	public BuildResultListener() {
		super (PlayerSpec.BUILD_RESULT);
	}
	
	public abstract void buildResult(Serializable result);

}

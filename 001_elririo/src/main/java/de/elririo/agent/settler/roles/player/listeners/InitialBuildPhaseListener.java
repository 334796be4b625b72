/*
 * Abstract listener tied to PlayerSpec.INITIAL_BUILD_PHASE in its superclass constructor.
 * Subclasses implement initialBuildPhase to handle a Boolean flag.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class InitialBuildPhaseListener extends ChannelListener {
	
	public InitialBuildPhaseListener() {
		super (PlayerSpec.INITIAL_BUILD_PHASE);
	}
	
	public abstract void initialBuildPhase(Boolean b);

}

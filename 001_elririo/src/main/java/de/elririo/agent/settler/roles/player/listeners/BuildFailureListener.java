/*
 * Abstract listener for build failures. The constructor passes PlayerSpec.BUILD_FAILURE to
 * ChannelListener, and subclasses implement buildFailure to handle the Reason.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.Reason;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class BuildFailureListener extends ChannelListener {
	
	public BuildFailureListener() {
		super (PlayerSpec.BUILD_FAILURE);
	}
	
	public abstract void buildFailure(Reason reason);

}

/*
 * Abstract listener that hands PlayerSpec.ROB_RESOURCES to ChannelListener on construction.
 * Subclasses implement robResources to handle the RobResourcesAction passed to it.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.RobResourcesAction;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class RobResourcesListener extends ChannelListener {
	
	public RobResourcesListener() {
		super (PlayerSpec.ROB_RESOURCES);
	}
	
	public abstract void robResources(RobResourcesAction robResourcesAction);

}

/*
 * Abstract listener that passes PlayerSpec.PLACE_ROBBER_FAILED to its superclass. Subclasses
 * implement placeRobberFailed to handle the Reason given for the failure.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.Reason;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class PlaceRobberFailedListener extends ChannelListener {
	
	public PlaceRobberFailedListener() {
		super (PlayerSpec.PLACE_ROBBER_FAILED);
	}
	
	public abstract void placeRobberFailed(Reason reason);

}

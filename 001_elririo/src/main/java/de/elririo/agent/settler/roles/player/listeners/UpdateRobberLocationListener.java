/*
 * Abstract listener that hands PlayerSpec.UPDATE_ROBBER_LOCATION to ChannelListener on
 * construction. Subclasses implement updateRobberLocation, which takes the Hextile now holding the
 * robber.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.Hextile;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class UpdateRobberLocationListener extends ChannelListener {
	
	public UpdateRobberLocationListener() {
		super (PlayerSpec.UPDATE_ROBBER_LOCATION);
	}
	
	public abstract void updateRobberLocation(Hextile hextileWithRobber);

}

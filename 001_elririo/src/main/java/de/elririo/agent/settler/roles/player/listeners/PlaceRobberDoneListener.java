/*
 * Abstract listener bound to PlayerSpec.PLACE_ROBBER_DONE through ChannelListener. Subclasses
 * implement placeRobberDone to handle the PlaceRobberAction that was carried out.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class PlaceRobberDoneListener extends ChannelListener {
	
	public PlaceRobberDoneListener() {
		super (PlayerSpec.PLACE_ROBBER_DONE);
	}
	
	public abstract void placeRobberDone(PlaceRobberAction placeRobberAction);

}

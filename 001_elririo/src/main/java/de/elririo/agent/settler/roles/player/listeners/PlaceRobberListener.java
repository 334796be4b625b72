/*
 * Abstract listener keyed to PlayerSpec.PLACE_ROBBER by the ChannelListener constructor.
 * Subclasses implement placeRobber to handle a PlaceRobberAction.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.PlaceRobberAction;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class PlaceRobberListener extends ChannelListener {
	
	public PlaceRobberListener() {
		super (PlayerSpec.PLACE_ROBBER);
	}
	
	public abstract void placeRobber(PlaceRobberAction placeRobberAction);

}

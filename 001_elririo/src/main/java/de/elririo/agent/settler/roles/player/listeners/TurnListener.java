/*
 * Abstract listener that passes PlayerSpec.TURN to ChannelListener on construction. Subclasses
 * implement turn, which takes the TurnAction to handle.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.TurnAction;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class TurnListener extends ChannelListener {
	
	public TurnListener() {
		super (PlayerSpec.TURN);
	}
	
	public abstract void turn(TurnAction turnAction);

}

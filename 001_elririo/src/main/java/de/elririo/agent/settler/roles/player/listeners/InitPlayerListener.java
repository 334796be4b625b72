/*
 * Abstract listener that passes PlayerSpec.INIT_PLAYER to ChannelListener. Subclasses implement
 * initPlayer, which receives a Topology for setup.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.Topology;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class InitPlayerListener extends ChannelListener {
	
	public InitPlayerListener() {
		super (PlayerSpec.INIT_PLAYER);
	}
	
	public abstract void initPlayer(Topology t);

}

/*
 * Abstract listener tied to PlayerSpec.UPDATE_I_L_A through the ChannelListener constructor.
 * Subclasses implement updateILA to handle an IsLocatedAt update.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.IsLocatedAt;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class UpdateILAListener extends ChannelListener {
	
	public UpdateILAListener() {
		super (PlayerSpec.UPDATE_I_L_A);
	}
	
	public abstract void updateILA(IsLocatedAt ila);

}

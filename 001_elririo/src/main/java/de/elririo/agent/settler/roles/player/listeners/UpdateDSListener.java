/*
 * Abstract listener that registers PlayerSpec.UPDATE_D_S with its superclass on construction.
 * Subclasses implement updateDS to handle a DynamicStructure update.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.DynamicStructure;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class UpdateDSListener extends ChannelListener {
	
	public UpdateDSListener() {
		super (PlayerSpec.UPDATE_D_S);
	}
	
	public abstract void updateDS(DynamicStructure ds);

}

/*
 * Abstract listener tied to PlayerSpec.SHOW_ACCOUNT through the ChannelListener constructor.
 * Subclasses implement showAccount to handle the Account passed in.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.Account;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class ShowAccountListener extends ChannelListener {
	
	public ShowAccountListener() {
		super (PlayerSpec.SHOW_ACCOUNT);
	}
	
	public abstract void showAccount(Account account);

}

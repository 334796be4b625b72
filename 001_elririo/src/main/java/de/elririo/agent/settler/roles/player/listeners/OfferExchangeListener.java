/*
 * Abstract listener that hands PlayerSpec.OFFER_EXCHANGE to ChannelListener on construction.
 * Subclasses implement offerExchange, which takes a NewPlayer argument.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.NewPlayer;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class OfferExchangeListener extends ChannelListener {
	
	public OfferExchangeListener() {
		super (PlayerSpec.OFFER_EXCHANGE);
	}
	
	public abstract void offerExchange(NewPlayer newPlayer);

}

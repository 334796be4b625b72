/*
 * Abstract listener keyed to PlayerSpec.DICE_RESULT through the ChannelListener constructor.
 * Subclasses implement diceResult to handle the Dice value.
 */
package de.elririo.agent.settler.roles.player.listeners;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.settler.ontology.Dice;
import de.elririo.agent.settler.roles.player.PlayerSpec;

public abstract class DiceResultListener extends ChannelListener {
	
	public DiceResultListener() {
		super (PlayerSpec.DICE_RESULT);
	}
	
	public abstract void diceResult(Dice dice);

}

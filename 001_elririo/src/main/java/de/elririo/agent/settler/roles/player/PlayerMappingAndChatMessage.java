/*
 * Carries a received chat message together with the sender's player mapping as one serializable
 * payload, so a single channel value gives the screen both the text and its sender. Both parts are
 * fixed at construction.
 */
package de.elririo.agent.settler.roles.player;

import de.elririo.agent.settler.ontology.ChatMessage;
import de.elririo.agent.settler.ontology.PlayerMapping;

import java.io.Serializable;

/**
 * A chat message together with the mapping of the player who sent it, as the player's screen
 * receives it on {@link PlayerSpec#PLAYER_RECEIVE_CHAT_MESSAGE}.
 */
public class PlayerMappingAndChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final PlayerMapping pm;

	private final ChatMessage cm;

	public PlayerMappingAndChatMessage(PlayerMapping pm, ChatMessage cm) {
		this.pm = pm;
		this.cm = cm;
	}

	/** The sender's mapping. */
	public PlayerMapping getPm() {
		return pm;
	}

	public ChatMessage getCm() {
		return cm;
	}
}

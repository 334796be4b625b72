/*
 * Implemented by Sniffer, and by whatever SnifferPlugin forwards messages to.
 */
package de.elririo.agent.sniffer;

import de.elririo.agent.sniffer.model.Message;

/**
 * Receives the messages the sniffer captures.
 */
public interface MessageListener {

	public void addMessage(Message message);
}

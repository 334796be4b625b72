/*
 * Keeps every added message in arrival order, plus a separate list of the messages that are
 * currently selected.
 */
package de.elririo.agent.sniffer.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class contains all relevant data and some methods to access the data. 
 * 
 */
public class MessageModel {
  public static Logger logger = Logger.getLogger(MessageModel.class);
	private List<Message> messages;
	private List<Message> selectedMessages;
	
	public MessageModel() {
		messages = new ArrayList<Message>();
		selectedMessages = new ArrayList<Message>();
	}
	
	public void addMessage(Message message) {
		messages.add(message);
		logger.debug("\nadded Message: " +message.toString());
	}
	
	public Iterator<Message> getAllMessages() {
		return messages.iterator();
	}
	
	public void removeAllMessages() {
		messages.clear();
	}
	
	public void removeMessage(Message message) {
		// Removes only the first entry equal to the given message.
		messages.remove(message);
	}
	
	public Message[] getSelectedMessages() {
		// Returns a new array, so callers cannot change the selection through it.
		return selectedMessages.toArray(new Message[0]);
	}
	
	public void selectMessages(Message[] selected) {
		// Empties the selection before copying the given array in, so each call replaces the
		// selection instead of adding to it.
		selectedMessages.removeAll(selectedMessages);
		for(Message m : selected) {
			selectedMessages.add(m);
		}
	}
		
	public String toString() {
		return messages.toString();
	}
	
}

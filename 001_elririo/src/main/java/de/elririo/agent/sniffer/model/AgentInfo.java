package de.elririo.agent.sniffer.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The class <code>AgentInfo</code> stands for a whole bunch of information
 * about a single agent seen by the sniffer, such as the number of
 * incoming and outgoing messages and whether it is sniffed.
 * 
 */
public class AgentInfo implements Comparable<AgentInfo> {
	/** String that is part of a propertyChangeEvent */
	public static String INCOMING_MESSAGES = "incomingMessages";
	/** String that is part of a propertyChangeEvent */
	public static String OUTGOING_MESSAGES = "outgoingMessages";
	/** String that is part of a propertyChangeEvent */
	public static String HARD_DISABLE = "hardDisable";
	/** String that is part of a propertyChangeEvent */
	public static String SNIFFED = "sniffed";
	
	private String name;
	/**
	 * A new agent starts as sniffed and not hard disabled.
	 */
	private boolean sniffed = true;
	private boolean hardDisabled = false;
	private int incomingMessages;
	private int outgoingMessages;
	private List<PropertyChangeListener> listeners;
	
	/**
	 * @param name The parameter <code>name</code> contains the name
	 * this information object refers to. (format name@platform)
	 */
	public AgentInfo(String name) {
		this.name = name;
		listeners = new ArrayList<PropertyChangeListener>();
	}
	
	/**
	 * There is no duplicate check, so a listener added twice is notified twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }
	
	private void throwPropertyChangeEvent(PropertyChangeEvent event) {
	    // Listeners run in registration order on the thread that changed the value.
	    for (PropertyChangeListener pcListener : listeners) {
        	pcListener.propertyChange(event);
        }
	}
	
	/**
	 * If this agent is hardDisabled, messages for this agent
	 * are not forwarded by the <code>Sniffer</code>.
	 * @return boolean if <i>true</i> not forwarded
	 */
	public boolean isHardDisabled() {
		return hardDisabled;
	}
	
	/**
	 * If this agent is hardDisabled, messages for this agent
	 * are not forwarded by the <code>Sniffer</code>.
	 * Enabling it also turns off sniffing for this agent.
	 * @param disabled boolean if <i>true</i> all messages for this agent are forbidden to
	 * be forwarded.
	 */
	public void setHardDisabled(boolean disabled) {
		// The old value is captured before the field changes. Listeners get an event on every
		// call, even when the value is unchanged.
		PropertyChangeEvent event = new PropertyChangeEvent(this, HARD_DISABLE, new Boolean(hardDisabled), new Boolean(disabled));
		hardDisabled = disabled;
		// Turning on a hard disable also turns sniffing off. Listeners see that SNIFFED event
		// before this HARD_DISABLE event. The recursion ends because setSniffed(false) does not
		// call back here.
		if(hardDisabled) setSniffed(false);
		throwPropertyChangeEvent(event);
	}
	
	/** number of messages targeting the agent */
	public int getIncomingMessages() {
		return incomingMessages;
	}
	
	/** number of messages targeting the agent */
	public void setIncomingMessages(int incomingMessages) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, INCOMING_MESSAGES,
				new Integer(this.incomingMessages), new Integer(incomingMessages));
		this.incomingMessages = incomingMessages;
		throwPropertyChangeEvent(event);
	}
	
	/** number of messages send by the agent */
	public int getOutgoingMessages() {
		return outgoingMessages;
	}
	
	/** number of messages send by the agent */
	public void setOutgoingMessages(int outgoingMessages) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, OUTGOING_MESSAGES,
				new Integer(this.outgoingMessages), new Integer(outgoingMessages));
		this.outgoingMessages = outgoingMessages;
		throwPropertyChangeEvent(event);
	}
	
	/**
	 * @return <i>false</i> if all messages for the agent are forbidden to be forwarded.
	 */
	public boolean isSniffed() {
		return sniffed;
	}
	
	/**
	 * @param sniffed <i>false</i> disables the forwarding of all Messages for this agent;
	 * <i>true</i> also lifts a hardDisable.
	 */
	public void setSniffed(boolean sniffed) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, SNIFFED,
				new Boolean(this.sniffed), new Boolean(sniffed));
		this.sniffed = sniffed;
		// Sniffing again lifts a hard disable, and that HARD_DISABLE event fires before this
		// SNIFFED event. setHardDisabled(false) does not call back, so the pair cannot loop.
		if(this.sniffed) setHardDisabled(false);
		throwPropertyChangeEvent(event);
	}
	
	/** name of the agent */
	public String getName() {
		return name;
	}
	
	public String toString() {
		return "\nname: " + getName() + "\nsniffed: " + isSniffed() + "\nhardDisabled: " + isHardDisabled() +
		"\noutgoingMessages: " + getOutgoingMessages() + "\nincomingMessages: " + getIncomingMessages();
	}

	/**
	 * Ordering ignores case, so "Agent@p" and "agent@p" compare as 0 even though the model keeps
	 * them under separate keys.
	 */
	public int compareTo(AgentInfo o) {
		return getName().compareToIgnoreCase(o.getName());
	}
	
}

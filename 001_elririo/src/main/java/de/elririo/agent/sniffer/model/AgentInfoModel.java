package de.elririo.agent.sniffer.model;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class is meant for the model of the sniffer. Therefore it
 * operates mostly as a <i>observer</i> pattern and therefore registers
 * {@link de.elririo.agent.sniffer.model.AgentInfoModelChangedListener} and
 * throws events informing those about changes in the model. See also
 * {@link #registerAgentInfoModelChangedListener(AgentInfoModelChangedListener)}
 * 
 */
public class AgentInfoModel {

	private HashMap<String, AgentInfo> agents;
	private List<AgentInfoModelChangedListener> agentInfoModelChangedListeners;
	
	public AgentInfoModel() {
		agents = new HashMap<String, AgentInfo>();
		agentInfoModelChangedListeners = new ArrayList<AgentInfoModelChangedListener>();
	}
	
	public void newMesssageArrived(Message message) {
		String platformName = message.getPlatformName();
		
		/*
		 * update the outgoingMessages property
		 * from the sender
		 */
		String agentName = message.getAclMessage().getSender().getName();
		// Names without a platform are qualified, e.g. "buyer" sent on platform "p1" becomes
		// "buyer@p1". This keeps the key format that getAgentInfoByName expects.
		if(agentName.indexOf("@") == -1) agentName = agentName + "@" + platformName;
		
		AgentInfo sender = agents.get(agentName);
		if(sender != null) {
			sender.setOutgoingMessages(sender.getOutgoingMessages()+1);
		}
		else {
			sender = new AgentInfo(agentName);
			// The count is set and the entry is stored before listeners hear of it. A listener can
			// then look the agent up and sees a count of 1.
			sender.setOutgoingMessages(1);
			agents.put(sender.getName(), sender);
			throwModelChanged(sender);
		}
		/*
		 * update the incomingMessages property
		 * from the receiver
		 */
		VTSet receivers = message.getAclMessage().getReceiver();
		// Each receiver gets one incoming count per message. An agent that sends to itself gets
		// both an outgoing and an incoming count.
		for(Iterator iter=receivers.iterator(); iter.hasNext();) {
			AgentIdentifier receiverId = (AgentIdentifier)iter.next();
			agentName = receiverId.getName();
			if(agentName.indexOf("@") == -1) agentName = agentName + "@" + platformName;
			AgentInfo receiver = agents.get(agentName);
			if(receiver != null) {
				receiver.setIncomingMessages(receiver.getIncomingMessages()+1);
			}
			else {
				receiver = new AgentInfo(agentName);
				receiver.setIncomingMessages(1);
				agents.put(receiver.getName(), receiver);
				throwModelChanged(receiver);
			}
		}

				
	}

	/** Sets the two values <i>incomingMessages</i> and <i>outgoingMessages</i>
	 * of all entrys in the model to 0.
	 */
	public void resetAgentInfos() {
		// Only the counters are reset, so sniffed and hardDisabled settings survive. Each agent
		// fires two property events.
		for(AgentInfo agent : agents.values()) {
			agent.setIncomingMessages(0);
			agent.setOutgoingMessages(0);
		}
	}
	
	/** Completely empties the model. All entrys are gone, also
	 *  all <i>hardDisable</i>s and <i> sniffed</i>s.
	 */
	public void fullReset() {
		// Model listeners are not notified. Agents seen later are recreated with default settings.
		agents.clear();
	}
	
	public Iterator<AgentInfo> getAgentInfos() {
		// This iterates the live map, so a message arriving during the iteration makes it fail
		// with ConcurrentModificationException.
		return agents.values().iterator();
	}
	
	public String toString() {
		return agents.toString();
	}
	
	/** @param name name of an AgentInfo (format name@platform)
	 */
	public AgentInfo getAgentInfoByName(String name) {
		return agents.get(name);
	}
	
	/**
	 * This fires only when an agent is first added, never for counter changes.
	 */
	private void throwModelChanged(AgentInfo agentInfo) {
		for(AgentInfoModelChangedListener aimcListener : agentInfoModelChangedListeners) {
			aimcListener.newAgentInfo(agentInfo);
		}
	}
	
	/**
	 * meant for the <i>Observer</i> pattern. an
	 * {@link de.elririo.agent.sniffer.model.AgentInfoModelChangedListener}
	 * should register himself with this function. The listener
	 * will then be informed every time a new agent is added to the model.
	 * 
	 */
	public void registerAgentInfoModelChangedListener(AgentInfoModelChangedListener listener) {
		agentInfoModelChangedListeners.add(listener);
	}
	
	/**
	 * To deregister (undo {@link #registerAgentInfoModelChangedListener(AgentInfoModelChangedListener)})
	 * a previously registered <i>AgentInfoModelChangedListener</i>, this mehtod can be
	 * calld.
	 */
	public void deregisterAgentInfoModelChangedListener(AgentInfoModelChangedListener listener) {
		agentInfoModelChangedListeners.remove(listener);
	}
	
}

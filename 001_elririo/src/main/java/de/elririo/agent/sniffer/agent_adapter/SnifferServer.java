package de.elririo.agent.sniffer.agent_adapter;

import de.elririo.agent.sniffer.model.Message;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** 
 * RMI Interface.
 *
 **/
public interface SnifferServer extends Remote{

    /**
     * Handle a new AclMessage from sniffer.
     * @param message The new Message.
     */
	public void newMessage(Message message) throws RemoteException;

	/**
	 * Receives the name of a newly started agent
	 */
	public void newAgent(String agentName) throws RemoteException;

	/**
	 * Receives the name of a removed agent
	 */
	public void removeAgent(String agentName) throws RemoteException;
}

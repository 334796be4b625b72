/*
 * Receiving side of the sniffer callback: each message delivered remotely is passed straight to
 * the local Sniffer, while agent add and remove notifications are accepted and ignored.
 */
package de.elririo.agent.sniffer.rmi;

import de.elririo.agent.sniffer.Sniffer;
import de.elririo.agent.sniffer.model.Message;

import java.rmi.RemoteException;

public class SnifferClientImpl implements SnifferClient {

	Sniffer sniffer;

	/**
	 * Constructor for SnifferClientImpl.
	 */
	public SnifferClientImpl(Sniffer sniffer) {
		super();
		this.sniffer = sniffer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see SnifferClient#newAgent(String)
	 */
	public void newAgent(String address) throws RemoteException {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see SnifferClient#newMessage(Message)
	 */
	public void newMessage(Message newMessage) throws RemoteException {
		// Every message goes to the Sniffer given at construction, in the order the calls are
		// dispatched.
		sniffer.addMessage(newMessage);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see SnifferClient#removeAgent(String)
	 */
	public void removeAgent(String address) throws RemoteException {

	}

}

/*
 * Remote interface for the serving side: a client subscribes or unsubscribes by passing the RMI
 * address where its own callback object can be reached.
 */
package de.elririo.agent.sniffer.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The sniffer server provides the possibility to connect to a sniffer instance
 * from the network and to subscribe to the message stream.
 */
public interface SnifferServer extends Remote {

	/**
	 * Add a Client to this Server. It gets the Messages.
	 * 
	 * @param rmiAdress
	 *            the rmiAdress, where the client can be reached
	 * @return true, if and only if the subsription is successful.
	 */

	public boolean registerSniffer(String rmiAdress) throws RemoteException;

	/**
	 * Takes an address string like the one used to register, so a client passes the address it
	 * subscribed with.
	 */
	public void deregisterSniffer(String rmiAdress) throws RemoteException;

}

/*
 * Every method can fail with RemoteException because the call crosses the RMI boundary, and the
 * Message argument has to be serialisable to be sent.
 */
package de.elririo.agent.sniffer.rmi;

import de.elririo.agent.sniffer.model.Message;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface through which a sniffer client is notified of new
 * messages and of agents being added or removed.
 */
public interface SnifferClient extends Remote {

	public void newMessage(Message newMessage) throws RemoteException;

	public void newAgent(String address) throws RemoteException;

	public void removeAgent(String address) throws RemoteException;

}

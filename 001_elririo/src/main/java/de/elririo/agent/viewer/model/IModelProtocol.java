/*
 * Remote view of a protocol net: access to its net instance and a request to drop it from the
 * agent.
 */
package de.elririo.agent.viewer.model;

import de.elririo.remote.NetInstanceAccessor;

import java.rmi.RemoteException;

/**
 * The model of a protocol net an agent runs.
 */
public interface IModelProtocol extends IModelElement {

	public NetInstanceAccessor getNetInstance() throws RemoteException;

	/** Asks the agent to drop this protocol. */
	public void removeProtocol() throws RemoteException;
}

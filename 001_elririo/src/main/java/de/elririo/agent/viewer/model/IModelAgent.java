/*
 * Remote view of one agent: its identifier text, its platform model, its running state, and a
 * request to stop it.
 */
package de.elririo.agent.viewer.model;

import java.rmi.RemoteException;

/**
 * The model of an agent on a platform.
 */
public interface IModelAgent extends IModelElement {

	public String getAgentDescription() throws RemoteException;

	public IModelPlatform getPlatform() throws RemoteException;

	public String getStateOfAgent() throws RemoteException;

	public void stopAgent() throws RemoteException;
}

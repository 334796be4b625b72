/*
 * Remote node of the model tree: every element has a name and children and can be refreshed, which
 * may fail with a model exception.
 */
package de.elririo.agent.viewer.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An element of the remote model of the running simulation: a platform, an
 * agent or a part of an agent.
 */
public interface IModelElement extends Remote {

	public IModelElement[] getChilds() throws RemoteException;

	public String getName() throws RemoteException;

	/** Reads the element's state from the simulation again. */
	public void update() throws MulanModelException, RemoteException;
}

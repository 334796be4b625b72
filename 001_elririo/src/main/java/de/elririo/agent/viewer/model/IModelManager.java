/*
 * Remote contract for one platform's model manager: it exposes the platform's root model element
 * and adds or removes change listeners. Listener calls go over RMI, so any of them may throw
 * RemoteException.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.viewer.event.IModelChangeListener;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Holds the model of one platform and tells its listeners when an element of
 * it changes.
 */
public interface IModelManager extends Remote {

	public IModelPlatform getPlatform() throws RemoteException;

	/**
	 * The listener is told <code>connect</code> at once, then
	 * <code>notify</code> on each change and <code>disconnect</code> when the
	 * model ends.
	 */
	public void addModelChangeListener(IModelChangeListener l) throws RemoteException;

	public void removeModelChangeListener(IModelChangeListener l) throws RemoteException;
}

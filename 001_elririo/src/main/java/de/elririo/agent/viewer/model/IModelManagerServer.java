/*
 * Remote registry of model managers keyed by platform name. It offers lookup by name, a list of
 * all managers, and a terminate call that carries a reason.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.viewer.TerminationReason;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The entry point a viewer looks up: the model managers of all platforms,
 * each under the platform's name.
 */
public interface IModelManagerServer extends Remote {

	public IModelManager getManager(String identifier) throws RemoteException;

	public IModelManager[] elements() throws RemoteException;

	public void terminate(TerminationReason reason) throws RemoteException;
}

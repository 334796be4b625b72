/*
 * Remote callback contract for model changes: a listener receives change events and is told when
 * it is connected to or disconnected from an IModelManager. Each call can throw RemoteException.
 */
package de.elririo.agent.viewer.event;

import de.elririo.agent.viewer.TerminationReason;
import de.elririo.agent.viewer.model.IModelManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IModelChangeListener extends Remote {
    public void notify(ModelChangedEvent ev)
        throws RemoteException;

    public void disconnect(IModelManager mg, TerminationReason reason)
        throws RemoteException;

    public void connect(IModelManager mg)
        throws RemoteException;
}

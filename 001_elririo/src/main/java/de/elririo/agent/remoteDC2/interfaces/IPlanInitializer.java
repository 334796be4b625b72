package de.elririo.agent.remoteDC2.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Pre image helper interface
 * 
 * DC-models that should be searched in a DB have to implement this interface
 * 
 */
public interface IPlanInitializer extends Remote {
    void newPlan(String key, Serializable work) throws RemoteException;

    /**
     * This overload creates a plan without an initial work item.
     */
    void newPlan(String key) throws RemoteException;
}

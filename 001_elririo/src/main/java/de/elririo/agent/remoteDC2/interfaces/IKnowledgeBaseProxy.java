package de.elririo.agent.remoteDC2.interfaces;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * This interface does not extend Remote. Its methods declare RemoteException so that
 * IDCModelManager, which does extend Remote, can expose them over RMI.
 */
public interface IKnowledgeBaseProxy {

    /**
     * The key is the hash code which is used to identify the Plan and not the
     * class name.
     * @throws RemoteException
     */
    public Serializable readKB(String key) throws RemoteException;

    /**
     * All operations address the same entry by the string key.
     */
    public void modifyKB(String key, Serializable work)
            throws RemoteException;

    public boolean existsKB(String key) throws RemoteException;

    public void removeKB(String key) throws RemoteException;

    public Serializable extractKB(String key) throws RemoteException;

    public void replaceKB(String key, Serializable work)
            throws RemoteException;

    public void newKB(String key, Serializable work) throws RemoteException;
}

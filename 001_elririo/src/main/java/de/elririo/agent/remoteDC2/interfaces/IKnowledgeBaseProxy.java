package de.elririo.agent.remoteDC2.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * It extends Remote, as RMI calls only methods of Remote interfaces, so that IDCModelManager can
 * expose these methods over RMI.
 */
public interface IKnowledgeBaseProxy extends Remote {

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

/*
 * Declares the net-side operations that DCModelManager forwards to: starting plans by protocol
 * name with or without content, maintaining the known channels, and reading and changing
 * knowledge-base entries by key. No method declares RemoteException.
 */
package de.elririo.agent.remoteDC.server;

import java.io.Serializable;
import java.util.Collection;

public interface IDCJavaNetInteraction {
    public void newPlan(String protocolName);

    public void newPlan(String protocolName, Serializable content);

    public void setKnownChannels(Collection channels);

    public void addKnownChannel(String channel);

    public Serializable readKB(String key);
    
    public void modifyKB(String key, Serializable value);

    public boolean existsKB(String key);
    
    public void removeKB(String key);

    public Serializable extractKB(String key);

    public void replaceKB(String key, Serializable value);

    public void newKB(String key, Serializable value);

    
}

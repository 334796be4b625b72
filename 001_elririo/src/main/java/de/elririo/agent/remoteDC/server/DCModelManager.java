/*
 * Exposes an agent's decision-component operations over RMI. On construction the object registers
 * itself, under an agent name and password, with the model manager server held by the plugin's
 * decision-component extension, and remote callers then reach it through that server. Plan,
 * channel and knowledge-base calls are forwarded to the net-side IDCJavaNetInteraction, while call
 * and exchange are forwarded to an ICallHandler. Both targets are plain fields set after
 * construction, so setNetInterface and setCallHandler must run before the matching forwarded calls
 * are made.
 */
package de.elririo.agent.remoteDC.server;

import de.elririo.agent.remoteDC.interfaces.ICallHandler;
import de.elririo.agent.remoteDC.interfaces.IDCModelManager;
import de.elririo.agent.remoteDC.interfaces.IModelManagerServer;
import de.elririo.agent.remoteDC.plugin.RemoteDCPlugin;
import de.elririo.net.NetInstance;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;

import org.apache.log4j.Logger;

public class DCModelManager extends UnicastRemoteObject
        implements IDCModelManager {

    /**
     * Target of every plan, channel and KB method; stays null until setNetInterface receives a net
     * instance that implements this interface.
     */
    IDCJavaNetInteraction netInterface;
    /**
     * Target of call and exchange; set remotely through setCallHandler.
     */
    ICallHandler callHandler;
    private static Logger logger = Logger.getLogger(DCModelManager.class);


    public DCModelManager(String agentName, String password) throws
            RemoteException {
        super();
        // Any failure here is only logged, so the object is still created but cannot be found
        // through the server: a missing plugin or extension, or the server rejecting a name
        // already held under another password.
        try {
            IModelManagerServer mmServer =
                    RemoteDCPlugin.getCurrent().getDCExtension().getServer();
            mmServer.registerModelManager(this, agentName, password);
        } catch (Exception e) {
            logger.error("DCModelManager", e);
        }
    }

    public void setNetInterface(NetInstance netInterface) {
        // A net instance that does not implement IDCJavaNetInteraction is ignored, and the
        // previous target is kept.
        if (netInterface instanceof IDCJavaNetInteraction) {
            this.netInterface = (IDCJavaNetInteraction) netInterface;
        }
    }

    public void newPlan(String protname, Serializable content) throws
            RemoteException {
        netInterface.newPlan(protname, content);
    }

    public void newPlan(String protname) throws RemoteException {
        netInterface.newPlan(protname);
    }

    /**
     * The id is passed through unchanged; its meaning is left to the call handler.
     */
    public Serializable call(String channel, Serializable data, int id)
            throws RemoteException {
        return callHandler.call(channel, data, id);
    }

    @Override
    public Serializable exchange(String channel, Serializable data)
            throws RemoteException {
        return callHandler.exchange(channel, data);
    }

    public Serializable readKB(String key) throws RemoteException {
        return netInterface.readKB(key);
    }

    @Override
    public void modifyKB(String key, Serializable value) throws RemoteException {
        netInterface.modifyKB(key, value);

    }

    public void addKnownChannel(String ppch) throws RemoteException {
        netInterface.addKnownChannel(ppch);
    }

    public void setKnownChannels(Collection ppchannels) throws RemoteException {
        netInterface.setKnownChannels(ppchannels);
    }

    /**
     * Does nothing; the registration with the server stays in place.
     */
    public void terminate() {
    }

    /**
     * Creates one manager and registers it, which needs the plugin to be active; any failure is
     * logged.
     */
    public static void main(String[] args) {
        try {
            new DCModelManager("Test", "Test");
        } catch (Exception e) {
            logger.error("DCModelManager.main", e);
        }
    }

    public void setCallHandler(ICallHandler callHandler) throws RemoteException {
        this.callHandler = callHandler;             
    }

    @Override
    public boolean existsKB(String key) throws RemoteException {
        return netInterface.existsKB(key);
    }

    public Serializable extractKB(String key) throws RemoteException {
        return netInterface.extractKB(key);
    }

    public void newKB(String key, Serializable value) throws RemoteException {
        netInterface.newKB(key, value);
    }

    public void removeKB(String key) throws RemoteException {
        netInterface.removeKB(key);
    }

    public void replaceKB(String key, Serializable value) throws RemoteException {
        netInterface.replaceKB(key, value);
    }
}

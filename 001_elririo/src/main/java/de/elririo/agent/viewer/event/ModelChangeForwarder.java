/*
 * Bridges remote callbacks to local code: exported as an RMI object, it passes each notify,
 * connect and disconnect call straight to the wrapped ILocalModelChangeListener. The local
 * interface mirrors the remote one but throws no RemoteException, so the local listener needs no
 * remote error handling.
 */
package de.elririo.agent.viewer.event;

import de.elririo.agent.viewer.TerminationReason;
import de.elririo.agent.viewer.model.IModelManager;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ModelChangeForwarder extends UnicastRemoteObject
    implements IModelChangeListener {
    private ILocalModelChangeListener listener;

    public ModelChangeForwarder(ILocalModelChangeListener l)
        throws RemoteException {
        // Port 0 lets RMI choose any free port; the client and server socket factories both come
        // from SocketFactoryDeterminer.
        super(0, SocketFactoryDeterminer.getInstance(), 
                SocketFactoryDeterminer.getInstance());

        listener = l;
    }

    public void notify(ModelChangedEvent ev) {
        listener.notify(ev);
    }

    public void disconnect(IModelManager mg, TerminationReason reason) {
        listener.disconnect(mg, reason);
    }

    public void connect(IModelManager mg) {
        listener.connect(mg);
    }

    public static interface ILocalModelChangeListener {
        public void notify(ModelChangedEvent ev);

        public void disconnect(IModelManager mg, TerminationReason reason);

        public void connect(IModelManager mg);
    }
}

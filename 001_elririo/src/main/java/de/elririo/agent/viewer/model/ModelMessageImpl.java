/*
 * Exported leaf model around one ACL message, named by its performative and registered with the
 * manager for unexport on terminate.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The model of a single message, named by its performative.
 */
public class ModelMessageImpl extends UnicastRemoteObject implements IModelMessage {

	private final DefaultModelManager _manager;

	private final AclMessage _message;

	public ModelMessageImpl(DefaultModelManager manager, AclMessage message) throws RemoteException {
		super(0, SocketFactoryDeterminer.getInstance(), SocketFactoryDeterminer.getInstance());
		_manager = manager;
		_message = message;
		manager.registerExportedObject(this);
	}

	public IModelElement[] getChilds() {
		return new IModelElement[0];
	}

	public AclMessage getMessage() {
		return _message;
	}

	public String getName() {
		// The performative serves as the name, so messages of the same kind share one name.
		return _message.getPerformative();
	}

	/**
	 * Only notifies; the message is held as given and not read again.
	 */
	public void update() {
		_manager.notifyModelChanged(this);
	}
}

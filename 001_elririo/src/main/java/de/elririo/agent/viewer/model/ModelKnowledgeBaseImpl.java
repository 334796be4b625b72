/*
 * Exported leaf model of a knowledge base net, named by the net's text; each getKbContent call
 * builds a fresh snapshot accessor.
 */
package de.elririo.agent.viewer.model;

import de.elririo.net.NetInstance;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The model of an agent's knowledge base net.
 */
public class ModelKnowledgeBaseImpl extends UnicastRemoteObject implements IModelKnowledgeBase {

	private final DefaultModelManager _manager;

	private final NetInstance _kbNet;

	public ModelKnowledgeBaseImpl(DefaultModelManager manager, NetInstance kbNet) throws RemoteException {
		super(0, SocketFactoryDeterminer.getInstance(), SocketFactoryDeterminer.getInstance());
		_manager = manager;
		_kbNet = kbNet;
		manager.registerExportedObject(this);
	}

	public String getName() {
		return _kbNet.toString();
	}

	public IModelElement[] getChilds() {
		return new IModelElement[0];
	}

	/**
	 * Reads nothing again; it only tells the manager's listeners that this element changed.
	 */
	public void update() {
		_manager.notifyModelChanged(this);
	}

	/** A new snapshot of the knowledge base's entries. */
	public KbContentAccessorImpl getKbContent() throws RemoteException {
		KbContentAccessorImpl content = new KbContentAccessorImpl(_kbNet);
		// Every snapshot is registered so terminate unexports it; snapshots build up until then.
		_manager.registerExportedObject(content);
		return content;
	}
}

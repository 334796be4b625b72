/*
 * Guards knowledge base calls on the remote IDCModelManager with an existsKB check. Reading or
 * extracting a missing key returns null, while modifying, replacing or removing a missing key does
 * nothing. newKB only creates keys that are not yet present, and each guarded operation makes two
 * separate remote calls.
 */
package de.elririo.agent.remoteDC2.client;

import de.elririo.agent.remoteDC2.interfaces.IDCModelManager;
import de.elririo.agent.remoteDC2.interfaces.IKnowledgeBaseProxy;

import java.io.Serializable;
import java.rmi.RemoteException;

public class KnowledgeBaseProxy implements IKnowledgeBaseProxy {
	private final IDCModelManager remote;

	/**
	 * The constructor is package-private, so only client classes such as DecisionComponentProxy
	 * create it and share their manager with it.
	 */
	KnowledgeBaseProxy(IDCModelManager remote) {
		this.remote = remote;
	}
	
	/* (non-Javadoc)
	 * @see de.elririo.agent.remoteDC2.interfaces.IKnowledgeBaseProxy#existsKB(java.lang.String)
	 */
	@Override
	public boolean existsKB(String key) throws RemoteException {
		return remote.existsKB(key);
	}
	
	/* (non-Javadoc)
	 * @see de.elririo.agent.remoteDC2.interfaces.IKnowledgeBaseProxy#extractKB(java.lang.String)
	 */
	@Override
	public Serializable extractKB(String key) throws RemoteException {
		// extractKB is not called for an absent key, so a null result also stands for a missing
		// entry.
		if (remote.existsKB(key)) {
			return remote.extractKB(key);			
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see de.elririo.agent.remoteDC2.interfaces.IKnowledgeBaseProxy#modifyKB(java.lang.String, java.io.Serializable)
	 */
	@Override
	public void modifyKB(String key, Serializable value) throws RemoteException {
		// Writes to absent keys are dropped without error.
		if (remote.existsKB(key)) {
			remote.modifyKB(key, value);
		}
	}

	/* (non-Javadoc)
	 * @see de.elririo.agent.remoteDC2.interfaces.IKnowledgeBaseProxy#newKB(java.lang.String, java.io.Serializable)
	 */
	@Override
	public void newKB(String key, Serializable value) throws RemoteException {
		// An existing key is left unchanged; callers that want to overwrite it use modifyKB or
		// replaceKB.
		if (!remote.existsKB(key)) {
			remote.newKB(key, value);
		}
	}

	/* (non-Javadoc)
	 * @see de.elririo.agent.remoteDC2.interfaces.IKnowledgeBaseProxy#readKB(java.lang.String)
	 */
	@Override
	public Serializable readKB(String key) throws RemoteException {
		if (remote.existsKB(key)) {
			return remote.readKB(key);			
		} else {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see de.elririo.agent.remoteDC2.interfaces.IKnowledgeBaseProxy#removeKB(java.lang.String)
	 */
	@Override
	public void removeKB(String key) throws RemoteException {
		if (remote.existsKB(key)) {
			remote.removeKB(key);
		}
	}

	/* (non-Javadoc)
	 * @see de.elririo.agent.remoteDC2.interfaces.IKnowledgeBaseProxy#replaceKB(java.lang.String, java.io.Serializable)
	 */
	@Override
	public void replaceKB(String key, Serializable value) throws RemoteException {
		if (remote.existsKB(key)) {
			remote.replaceKB(key, value);
		}
	}
}

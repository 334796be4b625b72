/*
 * Remote view of a knowledge base net that hands out snapshots of its entries.
 */
package de.elririo.agent.viewer.model;

import java.rmi.RemoteException;

/**
 * The model of an agent's knowledge base net.
 */
public interface IModelKnowledgeBase extends IModelElement {

	public KbContentAccessor getKbContent() throws RemoteException;
}

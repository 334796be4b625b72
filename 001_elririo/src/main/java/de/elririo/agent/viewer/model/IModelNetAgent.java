/*
 * Remote view of an agent run by a net. To the plain agent view it adds the knowledge base model,
 * accessors for protocols and not-understood messages, and its net instance.
 */
package de.elririo.agent.viewer.model;

import de.elririo.remote.NetInstanceAccessor;

import java.rmi.RemoteException;

/**
 * The model of an agent whose behaviour is a net: it shows the agent's
 * knowledge base, protocols and messages it did not understand.
 */
public interface IModelNetAgent extends IModelAgent {

	public IModelKnowledgeBase getKnowledgeBase() throws RemoteException;

	public ProtocolsAccessor getKnownProtocols() throws RemoteException;

	public NetInstanceAccessor getNetInstance() throws RemoteException;

	public NotUnderstoodAccessor getNotUnderstoodMessages() throws RemoteException;
}

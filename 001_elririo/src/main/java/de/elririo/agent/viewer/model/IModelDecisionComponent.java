/*
 * Remote view of a decision component net: a snapshot of its place tokens, access to its net
 * instance, and removal from the agent.
 */
package de.elririo.agent.viewer.model;

import de.elririo.remote.NetInstanceAccessor;

import java.rmi.RemoteException;

/**
 * The model of a decision component net of an agent.
 */
public interface IModelDecisionComponent extends IModelElement {

	public DcContentAccessor getDCContent() throws RemoteException;

	public NetInstanceAccessor getNetInstance() throws RemoteException;

	/** Asks the agent to drop this decision component. */
	public void removeDC() throws RemoteException;
}

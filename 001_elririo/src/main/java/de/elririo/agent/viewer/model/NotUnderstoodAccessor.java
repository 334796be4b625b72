package de.elririo.agent.viewer.model;

import java.rmi.RemoteException;

/**
 * The messages an agent's protocol factories did not understand.
 */
public interface NotUnderstoodAccessor extends ContentAccessor {

	/** Hands the message back to its protocol factory to be examined again. */
	public void reexamineMessage(int blockID) throws RemoteException;
}

/*
 * Remote view of one message that returns the ACL message itself.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.repr.acl.AclMessage;

import java.rmi.RemoteException;

/**
 * The model of a single message.
 */
public interface IModelMessage extends IModelElement {

	public AclMessage getMessage() throws RemoteException;
}

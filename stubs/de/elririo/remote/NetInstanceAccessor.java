/* Stand-in for the host's remote access: only the members this project calls. */
package de.elririo.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

import de.elririo.net.NetInstance;

/**
 * Access to a net instance, e.g. to open its drawing; a remote object, so
 * that it can be handed to another program.
 */
public interface NetInstanceAccessor extends Remote {

	NetInstance getNetInstance() throws RemoteException;
}

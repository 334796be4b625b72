/* Stand-in for the host's remote access: only the members this project calls. */
package de.elririo.remote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import de.elririo.net.NetInstance;

/**
 * Exported access to a net instance of this program.
 */
public class NetInstanceAccessorImpl extends UnicastRemoteObject implements NetInstanceAccessor {

	private static final long serialVersionUID = 1L;

	private final transient NetInstance instance;

	public NetInstanceAccessorImpl(NetInstance instance) throws RemoteException {
		super(0, SocketFactoryDeterminer.getInstance(), SocketFactoryDeterminer.getInstance());
		this.instance = instance;
	}

	public NetInstance getNetInstance() {
		return instance;
	}
}

/* Stand-in for the host's remote access: only the members this project calls. */
package de.elririo.remote;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

/**
 * The socket factories for RMI: plain sockets.
 */
public class SocketFactoryDeterminer implements RMIClientSocketFactory, RMIServerSocketFactory, Serializable {

	private static final long serialVersionUID = 1L;

	private static final SocketFactoryDeterminer INSTANCE = new SocketFactoryDeterminer();

	public static SocketFactoryDeterminer getInstance() {
		return INSTANCE;
	}

	public Socket createSocket(String host, int port) throws IOException {
		return new Socket(host, port);
	}

	public ServerSocket createServerSocket(int port) throws IOException {
		return new ServerSocket(port);
	}

	public boolean equals(Object o) {
		return o instanceof SocketFactoryDeterminer;
	}

	public int hashCode() {
		return SocketFactoryDeterminer.class.hashCode();
	}
}

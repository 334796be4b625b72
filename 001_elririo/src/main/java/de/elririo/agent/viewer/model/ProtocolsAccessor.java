/*
 * Remote interface keyed by protocol name: callers fetch the names, then query or set a breakpoint
 * per name, and every call can fail with RemoteException.
 */
package de.elririo.agent.viewer.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The names of the protocols an agent knows, with breakpoints on their start.
 */
public interface ProtocolsAccessor extends Remote {

	public String[] getProtocolNames() throws RemoteException;

	public boolean isProtocolBreakpointSet(String name) throws RemoteException;

	public void setProtocolBreakpoint(String name, boolean breakpoint) throws RemoteException;

	public boolean supportsBreakpoints() throws RemoteException;
}

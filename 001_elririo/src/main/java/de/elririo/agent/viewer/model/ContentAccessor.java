/*
 * Remote contract for reading a listing: short strings for all entries, and long or editable text
 * for one entry picked by its index in that list.
 */
package de.elririo.agent.viewer.model;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Lists a snapshot of objects of the simulation as strings; an entry is
 * addressed by its index in {@link #getShortRepresentations()}.
 */
public interface ContentAccessor extends Remote {

	public Vector getShortRepresentations() throws RemoteException;

	public String getLongRepresentation(int blockID) throws RemoteException;

	public String getEditRepresentation(int blockID) throws RemoteException;
}

/*
 * Remote contract for editing a knowledge base listing. Entries are added to a named place from
 * text, removed by index, or replaced with text.
 */
package de.elririo.agent.viewer.model;

import java.rmi.RemoteException;

/**
 * The entries of a knowledge base net: the tokens of its places (aspects).
 */
public interface KbContentAccessor extends ContentAccessor {

	/**
	 * Adds the object the string stands for to the place named
	 * <code>aspectName</code>.
	 */
	public void addEntry(String aspectString, String aspectName)
			throws MulanModificationException, RemoteException;

	/**
	 * blockID is the entry's index in getShortRepresentations.
	 */
	public void removeEntry(int blockID) throws MulanModificationException, RemoteException;

	/** Replaces the entry by the object the string stands for. */
	public void replaceObject(int id, String representation)
			throws MulanModificationException, RemoteException;
}

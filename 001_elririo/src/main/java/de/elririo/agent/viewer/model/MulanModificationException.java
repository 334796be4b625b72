/*
 * Checked exception holding only a message; no cause is ever attached.
 */
package de.elririo.agent.viewer.model;

/**
 * A change a viewer asked for cannot be made.
 */
public class MulanModificationException extends Exception {

	public MulanModificationException(String message) {
		super(message);
	}
}

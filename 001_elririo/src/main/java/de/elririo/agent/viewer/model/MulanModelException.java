/*
 * Checked exception that carries only a message text, with no cause attached.
 */
package de.elririo.agent.viewer.model;

/**
 * The model cannot be built from, or kept in step with, the simulation.
 */
public class MulanModelException extends Exception {

	public MulanModelException(String message) {
		super(message);
	}
}

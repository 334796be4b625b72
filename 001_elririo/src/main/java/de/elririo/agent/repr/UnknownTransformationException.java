/*
 * Signals that no conversion exists between the two named encodings.
 */
package de.elririo.agent.repr;

/**
 * The transformer offers no conversion between the two encodings.
 */
public class UnknownTransformationException extends Exception {

	public UnknownTransformationException(String message) {
		super(message);
	}
}

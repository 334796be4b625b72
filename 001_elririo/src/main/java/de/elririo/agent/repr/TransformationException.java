/*
 * Signals a failed conversion; the form that takes a cause copies the cause's message, so both
 * read the same when printed.
 */
package de.elririo.agent.repr;

/**
 * A message could not be converted, e.g. because it is not in the claimed encoding.
 */
public class TransformationException extends Exception {

	public TransformationException(String message) {
		super(message);
	}

	/**
	 * Wraps the cause, e.g. the parser's error on text that is not in the claimed encoding.
	 */
	public TransformationException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}

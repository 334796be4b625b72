/*
 * Signals an unknown encoding; its message is "Unknown encoding: " followed by the name.
 */
package de.elririo.agent.repr;

/**
 * The named encoding is not known to the transformer.
 */
public class UnknownEncodingException extends Exception {

	public UnknownEncodingException(String encoding) {
		super("Unknown encoding: " + encoding);
	}
}

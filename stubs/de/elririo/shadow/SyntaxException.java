/* Stands in for the host's simulator: an error in the syntax of a net or inscription. */
package de.elririo.shadow;

/**
 * A syntax error.
 */
public class SyntaxException extends RuntimeException {

	public SyntaxException(String message) {
		super(message);
	}
}

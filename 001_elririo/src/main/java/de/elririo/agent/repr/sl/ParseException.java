package de.elririo.agent.repr.sl;

/**
 * SL text that cannot be read, or read into the type required.
 */
public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}
}

/* Stands in for the host's GUI: an error found in the text of a figure. */
package de.elririo.gui;

/**
 * A syntax error in what the user typed into a figure.
 */
public class FigureException extends RuntimeException {

	public FigureException(String message, Throwable cause) {
		super(message, cause);
	}
}

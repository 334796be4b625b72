/* Stands in for the host's GUI: turns syntax errors into figure errors. */
package de.elririo.gui;

import de.elririo.shadow.SyntaxException;

/**
 * Wraps syntax errors for the GUI to report.
 */
public class FigureExceptionFactory {

	public static FigureException createFigureException(SyntaxException e) {
		return new FigureException(e.getMessage(), e);
	}
}

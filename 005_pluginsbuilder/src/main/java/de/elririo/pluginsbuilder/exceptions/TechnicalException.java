/*
 * A checked exception for technical failures, such as the parse and I/O errors that ProjectHelper
 * wraps while reading a build file.
 */
package de.elririo.pluginsbuilder.exceptions;

public class TechnicalException extends Exception {

    private static final long serialVersionUID = 1L;

    public TechnicalException(String message, Throwable e) {
        super(message, e);
    }

    public TechnicalException(Throwable e) {
        super(e);
    }

    public TechnicalException(String message) {
        super(message);
    }

}

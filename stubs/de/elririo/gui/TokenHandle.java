/* Stands in for the host's GUI: marks a handle that belongs to a token figure. */
package de.elririo.gui;

import CH.ifa.draw.framework.Handle;

/**
 * A handle of a token figure.
 */
public interface TokenHandle extends Handle {
}

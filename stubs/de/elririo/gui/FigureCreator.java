/* Stands in for the host's GUI: makes the figure of a token shown in a net instance window. */
package de.elririo.gui;

import CH.ifa.draw.framework.Figure;
import de.elririo.remote.ObjectAccessor;

/**
 * Makes figures for the tokens it knows.
 */
public interface FigureCreator {

	boolean canCreateFigure(ObjectAccessor token, boolean expanded);

	Figure getTokenFigure(ObjectAccessor token, boolean expanded);
}

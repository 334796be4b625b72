/* Stands in for the host's drawing editor: an enumeration of figures. */
package CH.ifa.draw.framework;

import java.util.Enumeration;

/**
 * Enumerates figures.
 */
public interface FigureEnumeration extends Enumeration<Figure> {

	Figure nextFigure();
}

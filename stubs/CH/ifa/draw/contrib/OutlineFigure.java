/* Stands in for the host's drawing editor: a figure that tells its outline. */
package CH.ifa.draw.contrib;

import java.awt.Polygon;

/**
 * A figure whose shape is the given polygon.
 */
public interface OutlineFigure {

	Polygon outline();
}

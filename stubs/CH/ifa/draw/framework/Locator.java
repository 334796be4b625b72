/* Stands in for the host's drawing editor: finds a point on a figure. */
package CH.ifa.draw.framework;

import java.awt.Point;
import java.io.Serializable;

import CH.ifa.draw.util.Storable;

/**
 * Finds a point relative to a figure, e.g. for a handle or a connector.
 */
public interface Locator extends Storable, Serializable {

	Point locate(Figure owner);
}

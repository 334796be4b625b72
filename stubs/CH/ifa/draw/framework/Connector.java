/* Stands in for the host's drawing editor: the place where a connection attaches to a figure. */
package CH.ifa.draw.framework;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import CH.ifa.draw.util.Storable;

/**
 * Where a connection meets its owner figure.
 */
public interface Connector extends Storable, Serializable {

	Figure owner();

	Point findStart(ConnectionFigure connection);

	Point findEnd(ConnectionFigure connection);

	Rectangle displayBox();

	boolean containsPoint(int x, int y);
}

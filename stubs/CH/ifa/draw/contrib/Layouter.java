/* Stands in for the host's drawing editor: lays out the parts of a composite figure. */
package CH.ifa.draw.contrib;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Places the parts of a figure and tells the box they need.
 */
public interface Layouter extends Serializable {

	Rectangle layout(Point origin, Point corner);

	Insets getInsets();

	void setInsets(Insets insets);
}

/* Stands in for the host's drawing editor: a decoration at the end of a line, e.g. an arrow tip. */
package CH.ifa.draw.figures;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

import CH.ifa.draw.util.Storable;

/**
 * Drawn at the point (x1, y1) of a line; (x2, y2) is another point of the
 * line and gives its direction.
 */
public interface LineDecoration extends Storable, Cloneable, Serializable {

	void draw(Graphics g, int x1, int y1, int x2, int y2, Color fillColor, Color lineColor);
}

/* Stands in for the host's drawing editor: a decoration at the end of a line, e.g. an arrow tip. */
package CH.ifa.draw.figures;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

import CH.ifa.draw.util.Storable;

/**
 * Drawn at the point (x1, y1) of a line; (x2, y2) is another point of the
 * line and gives its direction. Implementations must be storable, cloneable
 * and serializable. The modeller's arrows implement this type.
 */
public interface LineDecoration extends Storable, Cloneable, Serializable {

	/**
	 * @param g the graphic context on which the decoration should be drawn
	 * @param x1 the x coordinate of the location of the attachment of the decoration
	 * @param y1 the y coordinate of the location of the attachment of the decoration
	 * @param x2 the x coordinate of any other point on the line
	 * @param y2 the y coordinate of any other point on the line
	 * @param fillColor the fill colour of the line's figure
	 * @param lineColor the colour of the line
	 */
	void draw(Graphics g, int x1, int y1, int x2, int y2, Color fillColor, Color lineColor);
}

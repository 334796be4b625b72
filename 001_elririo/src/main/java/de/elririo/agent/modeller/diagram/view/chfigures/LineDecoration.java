package de.elririo.agent.modeller.diagram.view.chfigures;

import CH.ifa.draw.util.Storable;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * Decoration drawn at the point (px, py) of a line. The second point only gives the line's
 * direction. Implementations must be storable, cloneable and serializable.
 */
public interface LineDecoration extends Storable, Cloneable, Serializable {
	/**
	 * @param g
	 *            the graphic context on which the decoration should be drawn
	 * @param px
	 *            the x coordinate of the location of the attachment of the
	 *            decoration
	 * @param py
	 *            the y coordinate of the location of the attachment of the
	 *            decoration
	 * @param qx
	 *            the x coordinate of any other point on the line
	 * @param qy
	 *            the y coordinate of any other point on the line
	 */
	void draw(Graphics g, int px, int py, int qx, int qy);
}

/* Stands in for the host's GUI: a place of a net drawing. */
package de.elririo.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A place, drawn as an ellipse.
 */
public class PlaceFigure extends InscribableFigure {

	public PlaceFigure() {
		super(new Point(0, 0), new Point(defaultDimension().width, defaultDimension().height));
	}

	public static Dimension defaultDimension() {
		return new Dimension(24, 24);
	}

	public void drawBackground(Graphics g) {
		Rectangle r = displayBox();
		g.fillOval(r.x, r.y, r.width, r.height);
	}

	public void drawFrame(Graphics g) {
		Rectangle r = displayBox();
		g.drawOval(r.x, r.y, r.width - 1, r.height - 1);
	}

	public boolean containsPoint(int x, int y) {
		Rectangle r = displayBox();
		double dx = (x - r.getCenterX()) / (r.width / 2.0), dy = (y - r.getCenterY()) / (r.height / 2.0);
		return dx * dx + dy * dy <= 1;
	}
}

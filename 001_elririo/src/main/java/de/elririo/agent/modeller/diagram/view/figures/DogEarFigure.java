/*
 * Draws a note sheet whose upper right corner is cut EAR pixels deep. Background and frame use the
 * same five-point outline, so the cut corner stays unfilled, and the frame adds the two fold
 * lines.
 */
package de.elririo.agent.modeller.diagram.view.figures;

import CH.ifa.draw.figures.RectangleFigure;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * The sheet of a note: a rectangle whose upper right corner is folded over.
 */
public class DogEarFigure extends RectangleFigure {

	private static final int EAR = 8;

	public void drawBackground(Graphics g) {
		g.fillPolygon(outline());
	}

	public void drawFrame(Graphics g) {
		Rectangle r = displayBox();
		g.drawPolygon(outline());
		// For a box at 0,0 sized 50 by 30, the fold lines run from (41,0) to (41,8) and from
		// (41,8) to (49,8), meeting the cut corner.
		g.drawLine(r.x + r.width - 1 - EAR, r.y, r.x + r.width - 1 - EAR, r.y + EAR);
		g.drawLine(r.x + r.width - 1 - EAR, r.y + EAR, r.x + r.width - 1, r.y + EAR);
	}

	/**
	 * The points go clockwise: top left, start of the cut, end of the cut, bottom right, bottom
	 * left. The -1 keeps the right and bottom edges inside the box, so a 50-wide box ends at x 49.
	 */
	private Polygon outline() {
		Rectangle r = displayBox();
		Polygon p = new Polygon();
		p.addPoint(r.x, r.y);
		p.addPoint(r.x + r.width - 1 - EAR, r.y);
		p.addPoint(r.x + r.width - 1, r.y + EAR);
		p.addPoint(r.x + r.width - 1, r.y + r.height - 1);
		p.addPoint(r.x, r.y + r.height - 1);
		return p;
	}
}

/* Stands in for the host's GUI: a small circle at the end of a line. */
package de.elririo.gui;

import java.awt.Color;
import java.awt.Graphics;

import CH.ifa.draw.figures.LineDecoration;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * A circle of radius four, filled in the fill colour, centred at the end.
 */
public class CircleDecoration implements LineDecoration {

	public void draw(Graphics g, int x1, int y1, int x2, int y2, Color fillColor, Color lineColor) {
		g.setColor(fillColor);
		g.fillOval(x1 - 4, y1 - 4, 8, 8);
		g.setColor(lineColor);
		g.drawOval(x1 - 4, y1 - 4, 8, 8);
	}

	public void write(StorableOutput dw) {
	}

	public void read(StorableInput dr) {
	}
}

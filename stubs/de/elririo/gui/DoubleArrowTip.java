/* Stands in for the host's GUI: two arrow tips one behind the other. */
package de.elririo.gui;

import java.awt.Color;
import java.awt.Graphics;

import CH.ifa.draw.figures.ArrowTip;

/**
 * Two filled arrow tips, the second eight points behind the first.
 */
public class DoubleArrowTip extends ArrowTip {

	public DoubleArrowTip() {
		super(0.4, 8, 8, true);
	}

	public void draw(Graphics g, int x1, int y1, int x2, int y2, Color fillColor, Color lineColor) {
		super.draw(g, x1, y1, x2, y2, fillColor, lineColor);
		double dir = Math.atan2(y2 - y1, x2 - x1);
		int bx = (int) Math.round(x1 + 8 * Math.cos(dir)), by = (int) Math.round(y1 + 8 * Math.sin(dir));
		super.draw(g, bx, by, x2, y2, fillColor, lineColor);
	}
}

/* Stands in for the host's GUI: the hollow triangle of an is-a relation. */
package de.elririo.gui;

import java.awt.Color;
import java.awt.Graphics;

import CH.ifa.draw.figures.ArrowTip;

/**
 * A hollow triangle.
 */
public class IsaArrowTip extends ArrowTip {

	public IsaArrowTip() {
		super(0.5, 14, 12, false);
	}

	public void draw(Graphics g, int x1, int y1, int x2, int y2, Color fillColor, Color lineColor) {
		super.draw(g, x1, y1, x2, y2, Color.white, lineColor);
	}
}

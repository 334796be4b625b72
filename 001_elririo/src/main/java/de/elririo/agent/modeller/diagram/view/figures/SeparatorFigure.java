/*
 * Leaves the background to RectangleFigure's fill and replaces its frame with a single line along
 * the top edge, from x to x + width - 1.
 */
package de.elririo.agent.modeller.diagram.view.figures;

import CH.ifa.draw.figures.RectangleFigure;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The box of a part of a diagram element: filled, with a line along its top that separates it from
 * the part above.
 */
public class SeparatorFigure extends RectangleFigure {

	public void drawFrame(Graphics g) {
		Rectangle r = displayBox();
		g.drawLine(r.x, r.y, r.x + r.width - 1, r.y);
	}
}

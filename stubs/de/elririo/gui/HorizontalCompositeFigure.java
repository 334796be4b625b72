/* Stands in for the host's GUI: a composite figure that places its parts side by side. */
package de.elririo.gui;

import java.awt.Dimension;
import java.awt.Point;

import CH.ifa.draw.framework.Figure;

/**
 * Places its parts from left to right, top aligned; its box just encloses
 * them.
 */
public class HorizontalCompositeFigure extends SimpleCompositeFigure {

	public HorizontalCompositeFigure() {
	}

	public HorizontalCompositeFigure(Figure figure) {
		add(figure);
	}

	public Figure add(Figure figure) {
		super.add(figure);
		layout();
		return figure;
	}

	private Dimension calcExtent() {
		Dimension d = new Dimension();
		for (Figure f : fFigures) {
			Dimension s = f.size();
			d.width += s.width;
			d.height = Math.max(d.height, s.height);
		}
		return d;
	}

	protected boolean needsLayout() {
		return !fDisplayBox.getSize().equals(calcExtent());
	}

	protected void layout() {
		int x = fDisplayBox.x;
		for (Figure f : fFigures) {
			Dimension s = f.size();
			f.basicDisplayBox(new Point(x, fDisplayBox.y), new Point(x + s.width, fDisplayBox.y + s.height));
			x += s.width;
		}
		fDisplayBox.setSize(calcExtent());
	}
}

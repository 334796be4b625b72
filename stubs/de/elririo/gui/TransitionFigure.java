/* Stands in for the host's GUI: a transition of a net drawing. */
package de.elririo.gui;

import java.awt.Dimension;
import java.awt.Point;

/**
 * A transition, drawn as a rectangle.
 */
public class TransitionFigure extends InscribableFigure {

	public TransitionFigure() {
		super(new Point(0, 0), new Point(defaultDimension().width, defaultDimension().height));
	}

	public static Dimension defaultDimension() {
		return new Dimension(40, 20);
	}
}

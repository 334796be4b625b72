/* Stand-in for the host's diagram plug-in: only the members this project calls. */
package de.elririo.diagram;

import CH.ifa.draw.figures.TextFigure;

/**
 * A label of a diagram figure; it follows its parent.
 */
public class DiagramTextFigure extends TextFigure {

	/** For loading through the storable input. */
	public DiagramTextFigure() {
	}

	public DiagramTextFigure(String text) {
		super(text);
	}
}

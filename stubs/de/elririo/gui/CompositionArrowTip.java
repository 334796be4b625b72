/* Stands in for the host's GUI: the filled diamond of a composition. */
package de.elririo.gui;

import CH.ifa.draw.figures.ArrowTip;

/**
 * A diamond filled in the line colour.
 */
public class CompositionArrowTip extends ArrowTip {

	public CompositionArrowTip() {
		super(0.5, 10, 18, true);
	}
}

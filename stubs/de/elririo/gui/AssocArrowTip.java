/* Stands in for the host's GUI: the open arrow tip of an association. */
package de.elririo.gui;

import CH.ifa.draw.figures.ArrowTip;

/**
 * An open arrow tip: two strokes.
 */
public class AssocArrowTip extends ArrowTip {

	public AssocArrowTip() {
		super(0.4, 12, 0, false);
	}
}

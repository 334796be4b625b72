/* Stands in for the host's GUI: a net drawing. */
package de.elririo.gui;

import CH.ifa.draw.standard.StandardDrawing;

/**
 * A drawing of a net: places, transitions, arcs and inscriptions.
 */
public class CPNDrawing extends StandardDrawing {

	public CPNDrawing() {
	}
}

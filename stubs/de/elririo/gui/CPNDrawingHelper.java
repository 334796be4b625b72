/* Stands in for the host's GUI: builds parts of net drawings. */
package de.elririo.gui;

import CH.ifa.draw.framework.Figure;

/**
 * Makes arcs between figures.
 */
public class CPNDrawingHelper {

	/**
	 * An ordinary arc from the start to the end figure, attached at their
	 * borders.
	 */
	public ArcConnection createArcConnection(Figure start, Figure end) {
		ArcConnection arc = new ArcConnection(ArcConnection.ORDINARY_ARC);
		arc.startPoint(start.center().x, start.center().y);
		arc.endPoint(end.center().x, end.center().y);
		arc.connectStart(start.connectorAt(start.center()));
		arc.connectEnd(end.connectorAt(end.center()));
		arc.updateConnection();
		return arc;
	}
}

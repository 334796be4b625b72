/* Stands in for the host's GUI: the view of a net drawing. */
package de.elririo.gui;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.standard.StandardDrawingView;

/**
 * Shows a net drawing.
 */
public class CPNDrawingView extends StandardDrawingView {

	public CPNDrawingView(DrawingEditor editor, int width, int height) {
		super(editor, width, height);
	}
}

/* Stands in for the host's drawing editor: the editor that owns views and tools. */
package CH.ifa.draw.framework;

import CH.ifa.draw.application.DrawingViewContainer;

/**
 * Coordinates the current view, drawing and tool.
 */
public interface DrawingEditor {

	DrawingView view();

	Drawing drawing();

	Tool tool();

	void toolDone();

	void selectionChanged(DrawingView view);

	void showStatus(String string);

	/** A container of one of the editor's views became the active one. */
	default void drawingViewContainerActivated(DrawingViewContainer container) {
	}

	/** A container of one of the editor's views is about to close. */
	default void drawingViewContainerClosing(DrawingViewContainer container) {
	}
}

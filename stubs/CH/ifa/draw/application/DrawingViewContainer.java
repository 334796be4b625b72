/* Stands in for the host's drawing editor: a window that shows a drawing view. */
package CH.ifa.draw.application;

import CH.ifa.draw.framework.DrawingView;

/**
 * Holds the view of one drawing.
 */
public interface DrawingViewContainer {

	DrawingView view();

	/** Closes the container. */
	void discard();
}

/* Stands in for the host's drawing editor: the handles that resize a figure at its corners. */
package CH.ifa.draw.standard;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Handle;

/**
 * Makes the four corner handles that resize a figure.
 */
public final class Handles {

	/** The width and height of a handle. */
	public static final int SIZE = 7;

	private Handles() {
	}

	public static void addCornerHandles(Figure f, Vector<Handle> handles) {
		handles.add(new ResizeHandle(f, RelativeLocator.northWest()));
		handles.add(new ResizeHandle(f, RelativeLocator.northEast()));
		handles.add(new ResizeHandle(f, RelativeLocator.southWest()));
		handles.add(new ResizeHandle(f, RelativeLocator.southEast()));
	}

	/**
	 * Drags the corner of the owner's box it sits on.
	 */
	static class ResizeHandle extends LocatorHandle {

		private final RelativeLocator fCorner;

		ResizeHandle(Figure owner, RelativeLocator corner) {
			super(owner, corner);
			fCorner = corner;
		}

		public void invokeStep(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view) {
			Rectangle r = owner().displayBox();
			int left = r.x, top = r.y, right = r.x + r.width, bottom = r.y + r.height;
			if (fCorner.getRelativeX() == 0) {
				left = Math.min(x, right - 1);
			} else {
				right = Math.max(x, left + 1);
			}
			if (fCorner.getRelativeY() == 0) {
				top = Math.min(y, bottom - 1);
			} else {
				bottom = Math.max(y, top + 1);
			}
			owner().displayBox(new Point(left, top), new Point(right, bottom));
		}
	}
}

/* Stands in for the host's drawing editor: a handle to change a figure with the mouse. */
package CH.ifa.draw.framework;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A small area drawn on a selected figure; dragging it changes the figure.
 */
public interface Handle {

	Figure owner();

	Point locate();

	Rectangle displayBox();

	boolean containsPoint(int x, int y);

	void invokeStart(MouseEvent e, int x, int y, DrawingView view);

	void invokeStep(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view);

	void invokeEnd(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view);

	void draw(Graphics g);
}

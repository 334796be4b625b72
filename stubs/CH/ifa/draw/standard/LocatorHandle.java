/* Stands in for the host's drawing editor: a handle placed by a locator. */
package CH.ifa.draw.standard;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.framework.Locator;

/**
 * A handle at the point a locator finds on its owner; by itself it changes
 * nothing when dragged.
 */
public class LocatorHandle implements Handle {

	private final Figure fOwner;

	private final Locator fLocator;

	public LocatorHandle(Figure owner, Locator locator) {
		fOwner = owner;
		fLocator = locator;
	}

	public Figure owner() {
		return fOwner;
	}

	public Point locate() {
		return fLocator.locate(fOwner);
	}

	public Rectangle displayBox() {
		Point p = locate();
		return new Rectangle(p.x - Handles.SIZE / 2, p.y - Handles.SIZE / 2, Handles.SIZE, Handles.SIZE);
	}

	public boolean containsPoint(int x, int y) {
		return displayBox().contains(x, y);
	}

	public void invokeStart(MouseEvent e, int x, int y, DrawingView view) {
	}

	public void invokeStep(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view) {
	}

	public void invokeEnd(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view) {
	}

	public void draw(Graphics g) {
		Rectangle r = displayBox();
		g.setColor(Color.white);
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(Color.black);
		g.drawRect(r.x, r.y, r.width, r.height);
	}
}

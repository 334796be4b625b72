/* Stands in for the host's drawing editor: a handle that only marks a selected figure. */
package CH.ifa.draw.standard;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;

/**
 * Shows that its owner is selected and does nothing when dragged.
 */
public class NullHandle extends LocatorHandle {

	public NullHandle(Figure owner, Locator locator) {
		super(owner, locator);
	}

	public void draw(Graphics g) {
		Rectangle r = displayBox();
		g.setColor(Color.black);
		g.drawRect(r.x, r.y, r.width, r.height);
	}
}

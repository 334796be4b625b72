/* Stands in for the host's drawing editor: marks a figure that belongs to a selected group. */
package CH.ifa.draw.figures;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.standard.NullHandle;

/**
 * A marker handle drawn in grey, for parts of a group.
 */
public class GroupHandle extends NullHandle {

	public GroupHandle(Figure owner, Locator locator) {
		super(owner, locator);
	}

	public void draw(Graphics g) {
		Rectangle r = displayBox();
		g.setColor(Color.gray);
		g.drawRect(r.x, r.y, r.width, r.height);
		g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
	}
}

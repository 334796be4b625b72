/* Stands in for the host's drawing editor: stacks the parts of a composite figure from top to bottom. */
package CH.ifa.draw.contrib;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

/**
 * Places the parts of its figure one below the other inside the insets; the
 * box needed is at least the one asked for.
 */
public class StandardLayouter implements Layouter {

	private final Figure fOwner;

	private Insets fInsets = new Insets(0, 0, 0, 0);

	public StandardLayouter(Figure owner) {
		fOwner = owner;
	}

	public Rectangle layout(Point origin, Point corner) {
		int y = origin.y + fInsets.top;
		int width = 0;
		for (FigureEnumeration e = fOwner.figures(); e.hasMoreElements();) {
			Figure f = e.nextFigure();
			Dimension d = f.size();
			f.basicDisplayBox(new Point(origin.x + fInsets.left, y), new Point(origin.x + fInsets.left + d.width, y + d.height));
			Rectangle r = f.displayBox();
			y += r.height;
			width = Math.max(width, r.width);
		}
		Rectangle needed = new Rectangle(origin.x, origin.y, width + fInsets.left + fInsets.right, y + fInsets.bottom - origin.y);
		if (corner != null) {
			needed.add(corner);
		}
		return needed;
	}

	public Insets getInsets() {
		return fInsets;
	}

	public void setInsets(Insets insets) {
		fInsets = insets;
	}
}

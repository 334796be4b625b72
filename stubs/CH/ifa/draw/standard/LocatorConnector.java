/* Stands in for the host's drawing editor: connects at a point a locator finds. */
package CH.ifa.draw.standard;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * Attaches a connection at the point its locator finds on the owner.
 */
public class LocatorConnector extends ChopBoxConnector {

	/** The size of the connector's box around its point. */
	public static final int SIZE = 8;

	private Locator fLocator;

	public LocatorConnector() {
	}

	public LocatorConnector(Figure owner, Locator locator) {
		super(owner);
		fLocator = locator;
	}

	public Point locate(ConnectionFigure connection) {
		return fLocator.locate(owner());
	}

	public Point findStart(ConnectionFigure connection) {
		return locate(connection);
	}

	public Point findEnd(ConnectionFigure connection) {
		return locate(connection);
	}

	public Rectangle displayBox() {
		Point p = fLocator.locate(owner());
		return new Rectangle(p.x - SIZE / 2, p.y - SIZE / 2, SIZE, SIZE);
	}

	public boolean containsPoint(int x, int y) {
		return displayBox().contains(x, y);
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeStorable(fLocator);
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		fLocator = (Locator) dr.readStorable();
	}
}

/* Stands in for the host's drawing editor: connects at the border of a figure's box. */
package CH.ifa.draw.standard;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * Attaches a connection where the line between the two figures' centres
 * leaves the owner's box.
 */
public class ChopBoxConnector implements Connector {

	private Figure fOwner;

	public ChopBoxConnector() {
	}

	public ChopBoxConnector(Figure owner) {
		fOwner = owner;
	}

	public Figure owner() {
		return fOwner;
	}

	public Point findStart(ConnectionFigure connection) {
		return chop(connection.endFigure() != null ? connection.endFigure().center() : connection.endPoint());
	}

	public Point findEnd(ConnectionFigure connection) {
		return chop(connection.startFigure() != null ? connection.startFigure().center() : connection.startPoint());
	}

	/**
	 * The point where the line from the centre towards the target leaves the
	 * box.
	 */
	protected Point chop(Point target) {
		Rectangle r = displayBox();
		Point c = new Point(r.x + r.width / 2, r.y + r.height / 2);
		double dx = target.x - c.x, dy = target.y - c.y;
		if (dx == 0 && dy == 0 || r.width == 0 || r.height == 0) {
			return c;
		}
		double scale = Math.min(dx == 0 ? Double.MAX_VALUE : r.width / 2.0 / Math.abs(dx),
				dy == 0 ? Double.MAX_VALUE : r.height / 2.0 / Math.abs(dy));
		scale = Math.min(scale, 1.0);
		return new Point((int) Math.round(c.x + dx * scale), (int) Math.round(c.y + dy * scale));
	}

	public Rectangle displayBox() {
		return fOwner.displayBox();
	}

	public boolean containsPoint(int x, int y) {
		return fOwner.containsPoint(x, y);
	}

	public void write(StorableOutput dw) {
		dw.writeStorable(fOwner);
	}

	public void read(StorableInput dr) throws IOException {
		fOwner = (Figure) dr.readStorable();
	}
}

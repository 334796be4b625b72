/* Stands in for the host's drawing editor: a point at a fraction of a figure's width and height. */
package CH.ifa.draw.standard;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * Locates the point at the given fractions of its owner's display box.
 */
public class RelativeLocator implements Locator {

	private double fRelativeX;

	private double fRelativeY;

	public RelativeLocator() {
		this(0, 0);
	}

	public RelativeLocator(double relativeX, double relativeY) {
		fRelativeX = relativeX;
		fRelativeY = relativeY;
	}

	public double getRelativeX() {
		return fRelativeX;
	}

	public double getRelativeY() {
		return fRelativeY;
	}

	public Point locate(Figure owner) {
		Rectangle r = owner.displayBox();
		return new Point(r.x + (int) (r.width * fRelativeX), r.y + (int) (r.height * fRelativeY));
	}

	public static Locator center() {
		return new RelativeLocator(0.5, 0.5);
	}

	public static RelativeLocator northWest() {
		return new RelativeLocator(0, 0);
	}

	public static RelativeLocator northEast() {
		return new RelativeLocator(1, 0);
	}

	public static RelativeLocator southWest() {
		return new RelativeLocator(0, 1);
	}

	public static RelativeLocator southEast() {
		return new RelativeLocator(1, 1);
	}

	public void write(StorableOutput dw) {
		dw.writeDouble(fRelativeX);
		dw.writeDouble(fRelativeY);
	}

	public void read(StorableInput dr) throws IOException {
		fRelativeX = dr.readDouble();
		fRelativeY = dr.readDouble();
	}
}

/* Stands in for the host's drawing editor: a line through points, with optional decorations at its ends. */
package CH.ifa.draw.figures;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.Vector;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.standard.LocatorHandle;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * A line through its points in the frame colour. The attribute "LineStyle"
 * ("10", "1 2", ...) gives the lengths of dashes and gaps; empty draws a
 * solid line.
 */
public class LineFigure extends AttributeFigure {

	public static final String LINE_STYLE = "LineStyle";

	protected Vector<Point> fPoints = new Vector<Point>();

	protected LineDecoration fStartDecoration;

	protected LineDecoration fEndDecoration;

	public LineFigure() {
		fPoints.add(new Point());
		fPoints.add(new Point());
	}

	public void setStartDecoration(LineDecoration l) {
		willChange();
		fStartDecoration = l;
		changed();
	}

	public void setEndDecoration(LineDecoration l) {
		willChange();
		fEndDecoration = l;
		changed();
	}

	public void setLineStyle(String style) {
		setAttribute(LINE_STYLE, style);
	}

	public int pointCount() {
		return fPoints.size();
	}

	public Point pointAt(int i) {
		return new Point(fPoints.get(i));
	}

	public void setPointAt(Point p, int i) {
		willChange();
		fPoints.set(i, new Point(p));
		changed();
	}

	public Point startPoint() {
		return pointAt(0);
	}

	public Point endPoint() {
		return pointAt(fPoints.size() - 1);
	}

	public void startPoint(int x, int y) {
		setPointAt(new Point(x, y), 0);
	}

	public void endPoint(int x, int y) {
		setPointAt(new Point(x, y), fPoints.size() - 1);
	}

	public void startPoint(Point p) {
		startPoint(p.x, p.y);
	}

	public void endPoint(Point p) {
		endPoint(p.x, p.y);
	}

	public Rectangle displayBox() {
		Rectangle r = new Rectangle(fPoints.get(0));
		for (Point p : fPoints) {
			r.add(p);
		}
		r.grow(4, 4);
		return r;
	}

	public void basicDisplayBox(Point origin, Point corner) {
		Rectangle r = displayBox();
		basicMoveBy(origin.x - r.x, origin.y - r.y);
	}

	protected void basicMoveBy(int dx, int dy) {
		for (Point p : fPoints) {
			p.translate(dx, dy);
		}
	}

	public boolean containsPoint(int x, int y) {
		for (int i = 1; i < fPoints.size(); i++) {
			Point a = fPoints.get(i - 1), b = fPoints.get(i);
			if (Line2D.ptSegDist(a.x, a.y, b.x, b.y, x, y) <= 4) {
				return true;
			}
		}
		return false;
	}

	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		for (int i = 0; i < fPoints.size(); i++) {
			handles.add(new PointHandle(i));
		}
		return handles;
	}

	public void draw(Graphics g) {
		Color frame = getFrameColor();
		g.setColor(frame);
		Graphics2D g2 = (Graphics2D) g;
		Stroke old = g2.getStroke();
		float[] dash = dashes();
		if (dash != null) {
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0));
		}
		for (int i = 1; i < fPoints.size(); i++) {
			Point a = fPoints.get(i - 1), b = fPoints.get(i);
			g.drawLine(a.x, a.y, b.x, b.y);
		}
		g2.setStroke(old);
		int n = fPoints.size();
		if (fStartDecoration != null) {
			Point p = fPoints.get(0), q = fPoints.get(1);
			fStartDecoration.draw(g, p.x, p.y, q.x, q.y, getFillColor(), frame);
		}
		if (fEndDecoration != null) {
			Point p = fPoints.get(n - 1), q = fPoints.get(n - 2);
			fEndDecoration.draw(g, p.x, p.y, q.x, q.y, getFillColor(), frame);
		}
	}

	private float[] dashes() {
		Object style = getAttribute(LINE_STYLE);
		if (style == null || style.toString().trim().isEmpty()) {
			return null;
		}
		String[] parts = style.toString().trim().split("\\s+");
		float[] dash = new float[parts.length == 1 ? 2 : parts.length];
		try {
			for (int i = 0; i < dash.length; i++) {
				dash[i] = Math.max(1, Float.parseFloat(parts[Math.min(i, parts.length - 1)]));
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return dash;
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeInt(fPoints.size());
		for (Point p : fPoints) {
			dw.writeInt(p.x);
			dw.writeInt(p.y);
		}
		dw.writeStorable(fStartDecoration);
		dw.writeStorable(fEndDecoration);
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		int n = dr.readInt();
		fPoints = new Vector<Point>();
		for (int i = 0; i < n; i++) {
			fPoints.add(new Point(dr.readInt(), dr.readInt()));
		}
		fStartDecoration = (LineDecoration) dr.readStorable();
		fEndDecoration = (LineDecoration) dr.readStorable();
	}

	/**
	 * Drags one point of the line.
	 */
	protected class PointHandle extends LocatorHandle {

		private final int fIndex;

		public PointHandle(final int index) {
			super(LineFigure.this, new CH.ifa.draw.framework.Locator() {
				public Point locate(CH.ifa.draw.framework.Figure owner) {
					return pointAt(Math.min(index, pointCount() - 1));
				}

				public void write(StorableOutput dw) {
				}

				public void read(StorableInput dr) {
				}
			});
			fIndex = index;
		}

		public void invokeStep(java.awt.event.MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view) {
			movePoint(fIndex, x, y);
		}
	}

	/** Moves a point when its handle is dragged. */
	protected void movePoint(int index, int x, int y) {
		setPointAt(new Point(x, y), index);
	}
}

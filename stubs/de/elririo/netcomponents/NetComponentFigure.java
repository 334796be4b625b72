/* Stands in for the host's net component tools: a frame that groups the figures of a net component. */
package de.elririo.netcomponents;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

import CH.ifa.draw.figures.AttributeFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.standard.NullHandle;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.ColorMap;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * A rounded frame around the figures attached to it; they move with it and
 * it follows them when they change.
 */
public class NetComponentFigure extends AttributeFigure implements FigureChangeListener {

	private static final int MARGIN = 6;

	private Vector<Figure> fAttached = new Vector<Figure>();

	private Rectangle fEmptyBox = new Rectangle(0, 0, 40, 40);

	public NetComponentFigure() {
	}

	protected Object getDefaultAttribute(String name) {
		return FILL_COLOR.equals(name) ? ColorMap.NONE : super.getDefaultAttribute(name);
	}

	public Vector<Figure> getAttached() {
		return fAttached;
	}

	/** Attaches the figures to this component. */
	public void group(Vector<? extends Figure> figures) {
		willChange();
		for (Figure f : figures) {
			if (!fAttached.contains(f)) {
				fAttached.add(f);
				f.addFigureChangeListener(this);
			}
		}
		changed();
	}

	public Rectangle displayBox() {
		Rectangle r = null;
		for (Figure f : fAttached) {
			r = r == null ? new Rectangle(f.displayBox()) : r.union(f.displayBox());
		}
		if (r == null) {
			return new Rectangle(fEmptyBox);
		}
		r.grow(MARGIN, MARGIN);
		return r;
	}

	public void basicDisplayBox(Point origin, Point corner) {
		Rectangle r = displayBox();
		if (fAttached.isEmpty()) {
			fEmptyBox = new Rectangle(origin);
			fEmptyBox.add(corner);
		} else {
			basicMoveBy(origin.x - r.x, origin.y - r.y);
		}
	}

	protected void basicMoveBy(int dx, int dy) {
		fEmptyBox.translate(dx, dy);
		for (Figure f : new Vector<Figure>(fAttached)) {
			f.moveBy(dx, dy);
		}
	}

	public boolean containsPoint(int x, int y) {
		Rectangle r = displayBox();
		Rectangle inner = new Rectangle(r);
		inner.grow(-MARGIN, -MARGIN);
		return r.contains(x, y) && !inner.contains(x, y);
	}

	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		handles.add(new NullHandle(this, RelativeLocator.northWest()));
		handles.add(new NullHandle(this, RelativeLocator.northEast()));
		handles.add(new NullHandle(this, RelativeLocator.southWest()));
		handles.add(new NullHandle(this, RelativeLocator.southEast()));
		return handles;
	}

	public void drawBackground(Graphics g) {
		Rectangle r = displayBox();
		g.fillRoundRect(r.x, r.y, r.width, r.height, 12, 12);
	}

	public void drawFrame(Graphics g) {
		Rectangle r = displayBox();
		g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, 12, 12);
	}

	public void release() {
		super.release();
		for (Figure f : fAttached) {
			f.removeFigureChangeListener(this);
		}
	}

	public void figureChanged(FigureChangeEvent e) {
		changed();
	}

	public void figureRemoved(FigureChangeEvent e) {
		willChange();
		fAttached.remove(e.getFigure());
		changed();
	}

	public void figureInvalidated(FigureChangeEvent e) {
	}

	public void figureRequestRemove(FigureChangeEvent e) {
	}

	public void figureRequestUpdate(FigureChangeEvent e) {
	}

	public void figureHandlesChanged(FigureChangeEvent e) {
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeInt(fAttached.size());
		for (Figure f : fAttached) {
			dw.writeStorable(f);
		}
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		int n = dr.readInt();
		Vector<Figure> attached = new Vector<Figure>();
		for (int i = 0; i < n; i++) {
			attached.add((Figure) dr.readStorable());
		}
		fAttached = new Vector<Figure>();
		group(attached);
	}

	/** A copy listens again to what the original listened to. */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		for (Figure f : fAttached) {
			f.addFigureChangeListener(this);
		}
	}
}

/* Stands in for the host's drawing editor: a figure made of other figures. */
package CH.ifa.draw.standard;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * Holds figures in painting order, paints and moves them together and passes
 * their changes on to its own listeners.
 */
public abstract class CompositeFigure extends AbstractFigure implements FigureChangeListener {

	/** The figures, back to front. */
	protected Vector<Figure> fFigures = new Vector<Figure>();

	public Figure add(Figure figure) {
		if (!fFigures.contains(figure)) {
			fFigures.add(figure);
			figure.addToContainer(this);
		}
		return figure;
	}

	public void addAll(Vector<? extends Figure> figures) {
		for (Figure f : new Vector<Figure>(figures)) {
			add(f);
		}
	}

	public Figure remove(Figure figure) {
		if (fFigures.remove(figure)) {
			figure.removeFromContainer(this);
			figure.release();
		}
		return figure;
	}

	public void removeAll(Vector<? extends Figure> figures) {
		for (Figure f : new Vector<Figure>(figures)) {
			remove(f);
		}
	}

	public void removeAll() {
		removeAll(fFigures);
	}

	public FigureEnumeration figures() {
		return new FigureEnumerator(fFigures);
	}

	public void sendToBack(Figure figure) {
		if (fFigures.remove(figure)) {
			fFigures.add(0, figure);
			figure.invalidate();
		}
	}

	public int figureCount() {
		return fFigures.size();
	}

	public boolean includes(Figure figure) {
		if (figure == this) {
			return true;
		}
		for (Figure f : fFigures) {
			if (f.includes(figure)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The front-most figure at the point, or null.
	 */
	public Figure findFigure(int x, int y) {
		for (int i = fFigures.size() - 1; i >= 0; i--) {
			Figure f = fFigures.get(i);
			if (f.isVisible() && f.containsPoint(x, y)) {
				return f;
			}
		}
		return null;
	}

	public void draw(Graphics g) {
		for (Figure f : new Vector<Figure>(fFigures)) {
			if (f.isVisible()) {
				f.draw(g);
			}
		}
	}

	public Rectangle displayBox() {
		Rectangle r = null;
		for (Figure f : fFigures) {
			r = r == null ? new Rectangle(f.displayBox()) : r.union(f.displayBox());
		}
		return r == null ? new Rectangle() : r;
	}

	public void basicDisplayBox(Point origin, Point corner) {
		Rectangle r = displayBox();
		basicMoveBy(origin.x - r.x, origin.y - r.y);
	}

	protected void basicMoveBy(int dx, int dy) {
		for (Figure f : fFigures) {
			f.moveBy(dx, dy);
		}
	}

	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		Handles.addCornerHandles(this, handles);
		return handles;
	}

	public void release() {
		super.release();
		for (Figure f : new Vector<Figure>(fFigures)) {
			f.release();
		}
	}

	public void figureInvalidated(FigureChangeEvent e) {
		FigureChangeListener l = listener();
		if (l != null) {
			l.figureInvalidated(e);
		}
	}

	public void figureChanged(FigureChangeEvent e) {
	}

	public void figureRemoved(FigureChangeEvent e) {
	}

	public void figureRequestRemove(FigureChangeEvent e) {
		remove(e.getFigure());
	}

	public void figureRequestUpdate(FigureChangeEvent e) {
		FigureChangeListener l = listener();
		if (l != null) {
			l.figureRequestUpdate(e);
		}
	}

	public void figureHandlesChanged(FigureChangeEvent e) {
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeInt(fFigures.size());
		for (Figure f : fFigures) {
			dw.writeStorable(f);
		}
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		int n = dr.readInt();
		fFigures = new Vector<Figure>();
		for (int i = 0; i < n; i++) {
			add((Figure) dr.readStorable());
		}
	}

	/** A copy listens again to what the original listened to. */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		for (Figure f : fFigures) {
			f.addFigureChangeListener(this);
		}
	}
}

/* Stands in for the host's drawing editor: the common behaviour of figures. */
package CH.ifa.draw.standard;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * A figure that tells its listeners about changes; subclasses keep the
 * display box and paint.
 */
public abstract class AbstractFigure implements Figure {

	private transient Vector<FigureChangeListener> fListeners;

	private boolean fVisible = true;

	public abstract Rectangle displayBox();

	public abstract void basicDisplayBox(Point origin, Point corner);

	protected abstract void basicMoveBy(int dx, int dy);

	public abstract Vector<Handle> handles();

	public void displayBox(Point origin, Point corner) {
		willChange();
		basicDisplayBox(origin, corner);
		changed();
	}

	public void displayBox(Rectangle r) {
		displayBox(new Point(r.x, r.y), new Point(r.x + r.width, r.y + r.height));
	}

	public void moveBy(int dx, int dy) {
		willChange();
		basicMoveBy(dx, dy);
		changed();
	}

	public Dimension size() {
		return displayBox().getSize();
	}

	public Point center() {
		Rectangle r = displayBox();
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	public boolean containsPoint(int x, int y) {
		return displayBox().contains(x, y);
	}

	public boolean includes(Figure figure) {
		return figure == this;
	}

	public FigureEnumeration figures() {
		return new FigureEnumerator(new Vector<Figure>());
	}

	/** The figures this one is made of; none for a simple figure. */
	public FigureEnumeration children() {
		return figures();
	}

	/** The figures to move, copy or delete along with this one. */
	public FigureEnumeration getFiguresWithDependencies() {
		Vector<Figure> v = new Vector<Figure>();
		v.add(this);
		return new FigureEnumerator(v);
	}

	public Connector connectorAt(int x, int y) {
		return new ChopBoxConnector(this);
	}

	public Connector connectorAt(Point p) {
		return connectorAt(p.x, p.y);
	}

	public void connectorVisibility(boolean isVisible) {
	}

	public Object getAttribute(String name) {
		return null;
	}

	public void setAttribute(String name, Object value) {
	}

	/** Opens the figure's own editing on a double click; false if it has none. */
	public boolean inspect(DrawingView view, boolean alternate) {
		return false;
	}

	public synchronized void addFigureChangeListener(FigureChangeListener l) {
		if (fListeners == null) {
			fListeners = new Vector<FigureChangeListener>();
		}
		if (!fListeners.contains(l)) {
			fListeners.add(l);
		}
	}

	public synchronized void removeFigureChangeListener(FigureChangeListener l) {
		if (fListeners != null) {
			fListeners.remove(l);
		}
	}

	/**
	 * One listener that passes each event to all listeners of this figure, or
	 * null if there are none.
	 */
	public synchronized FigureChangeListener listener() {
		if (fListeners == null || fListeners.isEmpty()) {
			return null;
		}
		final Vector<FigureChangeListener> all = new Vector<FigureChangeListener>(fListeners);
		return new FigureChangeListener() {
			public void figureInvalidated(FigureChangeEvent e) {
				for (FigureChangeListener l : all) {
					l.figureInvalidated(e);
				}
			}

			public void figureChanged(FigureChangeEvent e) {
				for (FigureChangeListener l : all) {
					l.figureChanged(e);
				}
			}

			public void figureRemoved(FigureChangeEvent e) {
				for (FigureChangeListener l : all) {
					l.figureRemoved(e);
				}
			}

			public void figureRequestRemove(FigureChangeEvent e) {
				for (FigureChangeListener l : all) {
					l.figureRequestRemove(e);
				}
			}

			public void figureRequestUpdate(FigureChangeEvent e) {
				for (FigureChangeListener l : all) {
					l.figureRequestUpdate(e);
				}
			}

			public void figureHandlesChanged(FigureChangeEvent e) {
				for (FigureChangeListener l : all) {
					l.figureHandlesChanged(e);
				}
			}
		};
	}

	public void addToContainer(FigureChangeListener c) {
		addFigureChangeListener(c);
		invalidate();
	}

	public void removeFromContainer(FigureChangeListener c) {
		invalidate();
		removeFigureChangeListener(c);
	}

	public void release() {
		FigureChangeListener l = listener();
		if (l != null) {
			l.figureRemoved(new FigureChangeEvent(this));
		}
	}

	public void invalidate() {
		FigureChangeListener l = listener();
		if (l != null) {
			Rectangle r = new Rectangle(displayBox());
			r.grow(Handles.SIZE, Handles.SIZE);
			l.figureInvalidated(new FigureChangeEvent(this, r));
		}
	}

	public void willChange() {
		invalidate();
	}

	public void changed() {
		invalidate();
		FigureChangeListener l = listener();
		if (l != null) {
			l.figureChanged(new FigureChangeEvent(this));
		}
	}

	public boolean isVisible() {
		return fVisible;
	}

	public void setVisible(boolean visible) {
		willChange();
		fVisible = visible;
		changed();
	}

	public boolean isSelectable() {
		return isVisible();
	}

	/**
	 * A deep copy made through serialisation; the copy has no listeners.
	 */
	public Object clone() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(this);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return in.readObject();
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Cannot copy " + this + ": " + e, e);
		}
	}

	public void write(StorableOutput dw) {
	}

	public void read(StorableInput dr) throws IOException {
	}
}

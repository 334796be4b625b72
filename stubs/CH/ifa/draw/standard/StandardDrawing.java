/* Stands in for the host's drawing editor: a drawing that holds and paints its figures. */
package CH.ifa.draw.standard;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.HashSet;
import java.util.Vector;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingChangeEvent;
import CH.ifa.draw.framework.DrawingChangeListener;
import CH.ifa.draw.framework.DrawingTypeManager;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.io.SimpleFileFilter;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * Holds figures and tells its views which areas to repaint when they change.
 */
public class StandardDrawing extends CompositeFigure implements Drawing {

	private String fName = "untitled";

	private transient Vector<DrawingChangeListener> fListeners;

	public StandardDrawing() {
	}

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		fName = name;
	}

	public synchronized void addDrawingChangeListener(DrawingChangeListener listener) {
		if (fListeners == null) {
			fListeners = new Vector<DrawingChangeListener>();
		}
		if (!fListeners.contains(listener)) {
			fListeners.add(listener);
		}
	}

	public synchronized void removeDrawingChangeListener(DrawingChangeListener listener) {
		if (fListeners != null) {
			fListeners.remove(listener);
		}
	}

	private synchronized Vector<DrawingChangeListener> drawingListeners() {
		return fListeners == null ? new Vector<DrawingChangeListener>() : new Vector<DrawingChangeListener>(fListeners);
	}

	public void figureInvalidated(FigureChangeEvent e) {
		DrawingChangeEvent de = new DrawingChangeEvent(this, e.getInvalidatedRectangle());
		for (DrawingChangeListener l : drawingListeners()) {
			l.drawingInvalidated(de);
		}
	}

	public void figureRequestUpdate(FigureChangeEvent e) {
		checkDamage();
	}

	/**
	 * Asks the views to repaint what changed.
	 */
	public void checkDamage() {
		DrawingChangeEvent de = new DrawingChangeEvent(this, getBounds());
		for (DrawingChangeListener l : drawingListeners()) {
			l.drawingRequestUpdate(de);
		}
	}

	/**
	 * The area the figures cover, from the origin; at least a page.
	 */
	public Rectangle getBounds() {
		Rectangle r = new Rectangle(0, 0, 600, 400);
		return fFigures.isEmpty() ? r : r.union(displayBox());
	}

	public SimpleFileFilter getDefaultFileFilter() {
		SimpleFileFilter f = DrawingTypeManager.getInstance().getFilter(getClass().getName());
		if (f == null) {
			f = new SimpleFileFilter("draw", "Drawing (*.draw)");
		}
		return f;
	}

	public HashSet<SimpleFileFilter> getImportFileFilters() {
		HashSet<SimpleFileFilter> s = new HashSet<SimpleFileFilter>();
		s.add(getDefaultFileFilter());
		return s;
	}

	public HashSet<SimpleFileFilter> getExportFileFilters() {
		return getImportFileFilters();
	}

	public void write(StorableOutput dw) {
		dw.writeString(fName);
		super.write(dw);
	}

	public void read(StorableInput dr) throws IOException {
		fName = dr.readString();
		super.read(dr);
	}
}

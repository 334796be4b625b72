/* Stands in for the host's GUI: a composite figure that lays out its parts itself. */
package de.elririo.gui;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.standard.CompositeFigure;
import CH.ifa.draw.standard.NullHandle;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * A composite with its own display box. Subclasses arrange the parts and
 * size the box in {@link #layout()}, which runs again whenever
 * {@link #needsLayout()} says so after a move or a change of a part. Its
 * click handles are offered with its handles.
 */
public class SimpleCompositeFigure extends CompositeFigure {

	protected Rectangle fDisplayBox = new Rectangle();

	protected Vector<ClickHandle> fClickHandles = new Vector<ClickHandle>();

	private Hashtable<String, Object> fAttributes = new Hashtable<String, Object>();

	public SimpleCompositeFigure() {
	}

	/** Arranges the parts; this composite leaves them where they are. */
	protected void layout() {
	}

	/** True if the parts must be arranged again. */
	protected boolean needsLayout() {
		return false;
	}

	public void addClickHandle(ClickHandle handle) {
		fClickHandles.add(handle);
	}

	public Rectangle displayBox() {
		return new Rectangle(fDisplayBox);
	}

	public void basicDisplayBox(Point origin, Point corner) {
		int dx = origin.x - fDisplayBox.x, dy = origin.y - fDisplayBox.y;
		fDisplayBox.setLocation(origin);
		for (Figure f : fFigures) {
			f.moveBy(dx, dy);
		}
		layout();
	}

	protected void basicMoveBy(int dx, int dy) {
		fDisplayBox.translate(dx, dy);
		super.basicMoveBy(dx, dy);
		if (needsLayout()) {
			layout();
		}
	}

	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		handles.add(new NullHandle(this, RelativeLocator.northWest()));
		handles.add(new NullHandle(this, RelativeLocator.northEast()));
		handles.add(new NullHandle(this, RelativeLocator.southWest()));
		handles.add(new NullHandle(this, RelativeLocator.southEast()));
		handles.addAll(fClickHandles);
		return handles;
	}

	public Object getAttribute(String name) {
		return fAttributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		if (value == null) {
			fAttributes.remove(name);
		} else {
			fAttributes.put(name, value);
		}
	}

	public void figureChanged(FigureChangeEvent e) {
		if (needsLayout()) {
			willChange();
			layout();
			changed();
		}
	}

	public void write(StorableOutput dw) {
		dw.writeInt(fDisplayBox.x);
		dw.writeInt(fDisplayBox.y);
		dw.writeInt(fDisplayBox.width);
		dw.writeInt(fDisplayBox.height);
		super.write(dw);
	}

	public void read(StorableInput dr) throws IOException {
		fDisplayBox = new Rectangle(dr.readInt(), dr.readInt(), dr.readInt(), dr.readInt());
		super.read(dr);
	}
}

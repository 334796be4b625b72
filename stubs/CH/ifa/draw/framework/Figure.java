/* Stands in for the host's drawing editor: a graphical object of a drawing. */
package CH.ifa.draw.framework;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import CH.ifa.draw.util.Storable;

/**
 * A figure has a display box, paints itself, offers handles to change it and
 * connectors to join it, and tells its listeners (its drawing or container)
 * when it changes.
 */
public interface Figure extends Storable, Cloneable, Serializable {

	void draw(Graphics g);

	Rectangle displayBox();

	void displayBox(Rectangle r);

	void displayBox(Point origin, Point corner);

	void basicDisplayBox(Point origin, Point corner);

	void moveBy(int dx, int dy);

	Dimension size();

	Point center();

	boolean containsPoint(int x, int y);

	boolean includes(Figure figure);

	FigureEnumeration figures();

	Vector<Handle> handles();

	Connector connectorAt(int x, int y);

	Connector connectorAt(Point p);

	void connectorVisibility(boolean isVisible);

	Object getAttribute(String name);

	void setAttribute(String name, Object value);

	void addFigureChangeListener(FigureChangeListener l);

	void removeFigureChangeListener(FigureChangeListener l);

	FigureChangeListener listener();

	void addToContainer(FigureChangeListener c);

	void removeFromContainer(FigureChangeListener c);

	void release();

	void invalidate();

	void willChange();

	void changed();

	boolean isVisible();

	void setVisible(boolean visible);

	boolean isSelectable();

	Object clone();
}

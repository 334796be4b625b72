/* Stands in for the host's drawing editor: a drawing, the container of figures a view shows. */
package CH.ifa.draw.framework;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Vector;

import CH.ifa.draw.io.SimpleFileFilter;
import CH.ifa.draw.util.Storable;

/**
 * Holds figures in painting order and tells its listeners (the views) which
 * areas to repaint.
 */
public interface Drawing extends Storable, FigureChangeListener {

	FigureEnumeration figures();

	Figure add(Figure figure);

	void addAll(Vector<? extends Figure> figures);

	Figure remove(Figure figure);

	void removeAll(Vector<? extends Figure> figures);

	void removeAll();

	Figure findFigure(int x, int y);

	boolean includes(Figure figure);

	/** Moves the figure behind all others. */
	void sendToBack(Figure figure);

	void draw(Graphics g);

	Rectangle getBounds();

	String getName();

	void setName(String name);

	void addDrawingChangeListener(DrawingChangeListener listener);

	void removeDrawingChangeListener(DrawingChangeListener listener);

	void checkDamage();

	void release();

	SimpleFileFilter getDefaultFileFilter();

	HashSet<SimpleFileFilter> getImportFileFilters();

	HashSet<SimpleFileFilter> getExportFileFilters();
}

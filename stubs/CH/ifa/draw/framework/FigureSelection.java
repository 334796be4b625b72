/* Stands in for the host's drawing editor: the figures selected in a view, as copied to the clipboard. */
package CH.ifa.draw.framework;

import java.util.Vector;

/**
 * A copy of the selected figures.
 */
public class FigureSelection {

	private final Vector<Figure> fFigures = new Vector<Figure>();

	public FigureSelection(Vector<Figure> figures) {
		for (Figure f : figures) {
			fFigures.add((Figure) f.clone());
		}
	}

	/**
	 * Returns the same clones on every call, unlike JHotDraw, which stores the figures as bytes
	 * and reads back fresh copies each time.
	 */
	public Vector<Figure> getData() {
		return fFigures;
	}
}

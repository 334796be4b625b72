/* Stands in for the host's drawing editor: enumerates a snapshot of figures. */
package CH.ifa.draw.standard;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

/**
 * Enumerates the figures a collection held when the enumerator was made.
 */
public class FigureEnumerator implements FigureEnumeration {

	private final Iterator<Figure> fIterator;

	public FigureEnumerator(Collection<? extends Figure> figures) {
		// Copies the figures; JHotDraw's enumerator walks the live vector.
		fIterator = new Vector<Figure>(figures).iterator();
	}

	public boolean hasMoreElements() {
		return fIterator.hasNext();
	}

	public Figure nextElement() {
		return fIterator.next();
	}

	public Figure nextFigure() {
		return fIterator.next();
	}
}

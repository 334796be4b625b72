/* Stands in for the host's drawing editor: enumerates two enumerations one after the other. */
package CH.ifa.draw.standard;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

/**
 * The figures of the first enumeration, then those of the second.
 */
public class MergedFigureEnumerator implements FigureEnumeration {

	private final FigureEnumeration fFirst;

	private final FigureEnumeration fSecond;

	public MergedFigureEnumerator(FigureEnumeration first, FigureEnumeration second) {
		fFirst = first;
		fSecond = second;
	}

	public boolean hasMoreElements() {
		return fFirst.hasMoreElements() || fSecond.hasMoreElements();
	}

	public Figure nextElement() {
		return nextFigure();
	}

	public Figure nextFigure() {
		return fFirst.hasMoreElements() ? fFirst.nextFigure() : fSecond.nextFigure();
	}
}

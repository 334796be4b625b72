/* Stands in for the host's GUI: the registered token figure creators. */
package de.elririo.gui;

import java.util.ArrayList;
import java.util.List;

import CH.ifa.draw.framework.Figure;
import de.elririo.remote.ObjectAccessor;

/**
 * Asks the registered creators, last registered first, for a token's
 * figure.
 */
public class FigureCreatorHolder {

	private final List<FigureCreator> fCreators = new ArrayList<FigureCreator>();

	public synchronized void registerCreator(FigureCreator creator) {
		fCreators.add(creator);
	}

	public synchronized void unregisterCreator(FigureCreator creator) {
		fCreators.remove(creator);
	}

	/**
	 * The figure the first creator that can make one makes, or null.
	 */
	public synchronized Figure getTokenFigure(ObjectAccessor token, boolean expanded) {
		for (int i = fCreators.size() - 1; i >= 0; i--) {
			FigureCreator c = fCreators.get(i);
			if (c.canCreateFigure(token, expanded)) {
				return c.getTokenFigure(token, expanded);
			}
		}
		return null;
	}
}

/* Stands in for the host's drawing editor: listens to the changes of figures. */
package CH.ifa.draw.framework;

import java.util.EventListener;

/**
 * Told when a figure changes, is removed, or asks to be removed or redrawn.
 */
public interface FigureChangeListener extends EventListener {

	void figureInvalidated(FigureChangeEvent e);

	void figureChanged(FigureChangeEvent e);

	void figureRemoved(FigureChangeEvent e);

	void figureRequestRemove(FigureChangeEvent e);

	void figureRequestUpdate(FigureChangeEvent e);

	void figureHandlesChanged(FigureChangeEvent e);
}

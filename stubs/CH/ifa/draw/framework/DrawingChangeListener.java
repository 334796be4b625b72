/* Stands in for the host's drawing editor: listens to a drawing. */
package CH.ifa.draw.framework;

import java.util.EventListener;

/**
 * Told when a drawing has areas to repaint.
 */
public interface DrawingChangeListener extends EventListener {

	void drawingInvalidated(DrawingChangeEvent e);

	void drawingRequestUpdate(DrawingChangeEvent e);
}

/* Stands in for the host's drawing editor: tells that a drawing needs repainting. */
package CH.ifa.draw.framework;

import java.awt.Rectangle;
import java.util.EventObject;

/**
 * A change of a drawing, with the area to repaint.
 */
public class DrawingChangeEvent extends EventObject {

	private final Rectangle fRectangle;

	public DrawingChangeEvent(Drawing source, Rectangle r) {
		super(source);
		fRectangle = r;
	}

	public Drawing getDrawing() {
		return (Drawing) getSource();
	}

	public Rectangle getInvalidatedRectangle() {
		return fRectangle;
	}
}

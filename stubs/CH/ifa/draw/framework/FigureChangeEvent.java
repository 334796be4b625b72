/* Stands in for the host's drawing editor: tells that a figure changed. */
package CH.ifa.draw.framework;

import java.awt.Rectangle;
import java.util.EventObject;

/**
 * A change of a figure, with the area it touched.
 */
public class FigureChangeEvent extends EventObject {

	private final Rectangle fRectangle;

	/**
	 * Uses the figure's display box, unlike JHotDraw, which gives an empty rectangle here.
	 */
	public FigureChangeEvent(Figure source) {
		this(source, source.displayBox());
	}

	public FigureChangeEvent(Figure source, Rectangle r) {
		super(source);
		fRectangle = r;
	}

	public Figure getFigure() {
		return (Figure) getSource();
	}

	public Rectangle getInvalidatedRectangle() {
		return fRectangle;
	}
}

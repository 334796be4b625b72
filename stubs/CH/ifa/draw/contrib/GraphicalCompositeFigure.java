/* Stands in for the host's drawing editor: a composite figure drawn on a presentation figure. */
package CH.ifa.draw.contrib;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import org.apache.log4j.Logger;

import CH.ifa.draw.figures.RectangleFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.CompositeFigure;

/**
 * Its parts are laid out by its layouter on top of a presentation figure
 * (by default a rectangle) that gives the frame, colours and box.
 */
public class GraphicalCompositeFigure extends CompositeFigure {

	protected static final Logger logger = Logger.getLogger(GraphicalCompositeFigure.class);

	private Figure fPresentationFigure;

	private Layouter fLayouter;

	public GraphicalCompositeFigure() {
		this(new RectangleFigure());
	}

	public GraphicalCompositeFigure(Figure presentationFigure) {
		fPresentationFigure = presentationFigure;
		initialize();
	}

	/** Gives the figure a standard layouter. */
	protected void initialize() {
		fLayouter = new StandardLayouter(this);
	}

	public Figure getPresentationFigure() {
		return fPresentationFigure;
	}

	public void setPresentationFigure(Figure presentationFigure) {
		willChange();
		fPresentationFigure = presentationFigure;
		layout();
		changed();
	}

	public Layouter getLayouter() {
		return fLayouter;
	}

	public void setLayouter(Layouter layouter) {
		fLayouter = layouter;
	}

	public Figure add(Figure figure) {
		super.add(figure);
		layout();
		return figure;
	}

	public Figure remove(Figure figure) {
		super.remove(figure);
		layout();
		return figure;
	}

	/** Lays the parts out again. */
	public void update() {
		willChange();
		layout();
		changed();
	}

	/**
	 * Places the parts and fits the presentation figure around them.
	 */
	protected void layout() {
		if (fLayouter != null && fPresentationFigure != null) {
			Rectangle r = fPresentationFigure.displayBox();
			Rectangle needed = fLayouter.layout(r.getLocation(), null);
			fPresentationFigure.basicDisplayBox(needed.getLocation(),
					new Point(needed.x + needed.width, needed.y + needed.height));
		}
	}

	public Rectangle displayBox() {
		return fPresentationFigure.displayBox();
	}

	public void basicDisplayBox(Point origin, Point corner) {
		if (fLayouter != null) {
			Rectangle needed = fLayouter.layout(origin, corner);
			fPresentationFigure.basicDisplayBox(needed.getLocation(),
					new Point(needed.x + needed.width, needed.y + needed.height));
		} else {
			fPresentationFigure.basicDisplayBox(origin, corner);
		}
	}

	protected void basicMoveBy(int dx, int dy) {
		super.basicMoveBy(dx, dy);
		fPresentationFigure.moveBy(dx, dy);
	}

	public void draw(Graphics g) {
		fPresentationFigure.draw(g);
		super.draw(g);
	}

	public Object getAttribute(String name) {
		return fPresentationFigure.getAttribute(name);
	}

	public void setAttribute(String name, Object value) {
		willChange();
		fPresentationFigure.setAttribute(name, value);
		changed();
	}
}

/*
 * Draws a single node as a rectangle, rounded rectangle, ellipse, diamond or triangle inside its
 * own stored display box. applyStyle turns a ClassifierStyle into the shape, frame and fill
 * colours, a dash pattern and a default size, and keeps the style. clone rebuilds the figure
 * through reflection, using the constructor that matches whether a style is present. Its handles
 * only mark the selection at the corners.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.Handle;
import CH.ifa.draw.framework.ParentFigure;
import CH.ifa.draw.standard.NullHandle;
import CH.ifa.draw.standard.RelativeLocator;
import CH.ifa.draw.util.ColorMap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import net.cybero.rmt.layout.LayoutableFigure;
import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.stylesheet.ontology.ClassifierStyle;
import net.cybero.rmt.stylesheet.ontology.FigureShape;
import net.cybero.rmt.stylesheet.ontology.LineStyle;
import net.cybero.rmt.stylesheet.ontology.RectangleShape;
import net.cybero.rmt.stylesheet.ontology.Style;

import org.apache.log4j.Logger;

public class DefaultNodeFigure extends AbstractNodeFigure implements LayoutableFigure, ParentFigure {

	public static Logger logger = Logger.getLogger(DefaultNodeFigure.class);

	/**
	 * Rectangle unless a style sets another shape; getShape reads its frame name on every draw.
	 */
	private FigureShape shape = new RectangleShape();
	/**
	 * Null until basicDisplayBox sets it or displayBox first falls back to a default.
	 */
	public Rectangle fDisplayBox;

	private ClassifierStyle style;

	public DefaultNodeFigure() {
		super();
		setFrameColor(ColorMap.color("Black"));
		setFillColor(ColorMap.color("White"));
	}

	public DefaultNodeFigure(Classifier n) {
		super(n);
		setFrameColor(ColorMap.color("Black"));
		setFillColor(ColorMap.color("White"));
	}

	protected DefaultNodeFigure(Classifier n, ClassifierStyle style) {
		super(n);
		applyStyle(style);
	}

	public ClassifierStyle getStyle() {
		return style;
	}

	private Shape getShape() {
		Rectangle r = displayBox();
		Shape s;
		// Unknown shape names fall back to a plain rectangle. Round rectangles use a 20-pixel
		// corner arc; a diamond joins the box's edge midpoints, a triangle points up.
		switch (shape.getFrame()) {
			case "round-rectangle-shape":
				s = new RoundRectangle2D.Float(r.x,r.y, r.width, r.height, 20,20);
				break;
			case "ellipse-shape":
				s = new Ellipse2D.Float(r.x,r.y, r.width, r.height);
				break;
			case "diamond-shape":
				// Integer halves of the box: for a box at 0,0 sized 100x60 the diamond's points
				// are (50,0), (100,30), (50,60) and (0,30).
				s = new Polygon(new int[] {r.x + r.width / 2, r.x + r.width, r.x + r.width / 2, r.x}, new int[] {r.y, r.y + r.height / 2, r.y + r.height, r.y + r.height / 2}, 4);
				break;
			case "triangle-shape":
				s = new Polygon(new int[] {r.x + r.width / 2, r.x + r.width, r.x}, new int[] {r.y, r.y + r.height, r.y + r.height}, 3);
				break;
			case "rectangle-shape":
			default:
				s = new Rectangle2D.Float(r.x,r.y, r.width, r.height);
		}
		return s;
	}

	public void drawBackground(Graphics g) {
		// Fill colour takes precedence: a transparent fill skips painting, while the frame is
		// always drawn.
		if (ColorMap.isTransparent(getFillColor()))
			return;
		Graphics2D g2 = (Graphics2D) g;
		g2.fill(getShape());
	}

	public void drawFrame(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.draw(getShape());
	}

	@Override
	public void applyStyle(Style style) {
		if (style instanceof ClassifierStyle) {
			logger.debug("\n>>> Apply ClassifierStyle: " + style);
			ClassifierStyle clStyle = (ClassifierStyle) style;
			this.style = clStyle;
			if (clStyle.getFigureShape() != null) {
				shape = clStyle.getFigureShape();
				logger.debug("shape: "+shape);
			}
			if (clStyle.getLineColor() != null) {
				// The style's colour name gets an upper-case first letter before ColorMap lookup,
				// so "black" becomes "Black".
				String cs = clStyle.getLineColor().getFrame().substring(0,1).toUpperCase()+clStyle.getLineColor().getFrame().substring(1);
				logger.debug("line-color: "+cs);
				setFrameColor(ColorMap.color(cs));
			}
			if (clStyle.getBackgroundColor() != null) {
				String cs = clStyle.getBackgroundColor().getFrame().substring(0,1).toUpperCase()+clStyle.getBackgroundColor().getFrame().substring(1);
				logger.debug("bg-color: "+cs);
				setFillColor(ColorMap.color(cs));
			}
			if (clStyle.getLineStyle() != null) {
				logger.debug("line-style: "+getLineStyle(clStyle.getLineStyle()));
				// The style's dash pattern is stored as the LineStyle attribute.
				setAttribute("LineStyle", getLineStyle(clStyle.getLineStyle()));
			}
			if (clStyle.getDefaultDimension() != null) {
				logger.debug("default-dimension: "+clStyle.getDefaultDimension());
				Rectangle r = displayBox();
				// Keeps the current position and replaces only the width and height with the
				// style's default dimension.
				displayBox(new Rectangle(r.x, r.y, clStyle.getDefaultDimension().getWidth(), clStyle.getDefaultDimension().getHeight()));
			}
		} else {
			// A style of any other type changes nothing and is only logged.
			logger.warn("Trying to apply an incompatible style ("+style.getClass()+") to node: "+this.getClassifier().getId());
		}

	}

	private String getLineStyle(LineStyle lineStyle) {
		// Maps a line-style name to a dash pattern string of numbers separated by spaces; an
		// unknown name gives the empty string.
		switch (lineStyle.getFrame()) {
			case "dashed-line":
				return "10";
			case "dotted-line":
				return "1 2";
			case "medium-dashed-line":
				return "15 10";
			case "long-dashed-line":
				return "20";
			case "dash-dotted-line":
				return "7 3 1 3";
			default:
				return "";
		}
	}

	@Override
	public List<String> getClasses() {
		return Arrays.asList();
	}

	@Override
	public NodeFigure clone() {
		Class<? extends DefaultNodeFigure> cl = getClass();
		Constructor<? extends DefaultNodeFigure> constructor;
		try {
			if (getStyle() != null) {
		        // The lookup needs constructor parameter types that exactly match Classifier and
		        // the style's runtime class; the style instance is shared and the classifier is
		        // cloned.
		        constructor = cl.getDeclaredConstructor(Classifier.class, getStyle().getClass());
		        return (NodeFigure) constructor.newInstance((Classifier) getClassifier().clone(), getStyle());
			} else {
		        constructor = cl.getDeclaredConstructor(Classifier.class);
		        return (NodeFigure) constructor.newInstance((Classifier) getClassifier().clone());
			}
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
			// Reflection failures are logged and end in a null result; other throwables are
			// rethrown unchanged.
			logger.warn("Could not clone "+cl+" because an error occured: "+e.getMessage());
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
		return null;
	}

	@Override
	public void update(Classifier cl) {
		// not imp.
	}

	protected void basicMoveBy(int x, int y) {
		fDisplayBox.translate(x, y);
	}

	@Override
	public void basicDisplayBox(Point origin, Point corner) {
		// Built from the two corners with add, so the result is a correct box whichever corner
		// comes first.
		fDisplayBox = new Rectangle(origin);
		fDisplayBox.add(corner);
	}

	@Override
	public Rectangle displayBox() {
		// A figure that has never been given a box gets a 10x10 box at (10,10).
		if (fDisplayBox == null) fDisplayBox = new Rectangle(10, 10, 10,10);
		if (fDisplayBox.height == 0 && fDisplayBox.width == 0) {
			// fall back to a minimal size
			return new Rectangle(fDisplayBox.x, fDisplayBox.y, 10, 10);
		}
		// A copy is returned, so callers that change it leave the stored box as it was.
		return new Rectangle(fDisplayBox.x, fDisplayBox.y, fDisplayBox.width, fDisplayBox.height);
	}

	public Vector<Handle> handles() {
		Vector<Handle> handles = new Vector<Handle>();
		// Corner handles only show that the figure is selected and do not resize it.
		handles.addElement(new NullHandle(this, RelativeLocator.northWest()));
		handles.addElement(new NullHandle(this, RelativeLocator.northEast()));
		handles.addElement(new NullHandle(this, RelativeLocator.southEast()));
		handles.addElement(new NullHandle(this, RelativeLocator.southWest()));
		return handles;
	}

	@Override
	public String getModelTypeName() {
		// The model type name is the classifier's frame name.
		return getClassifier().getFrame();
	}

	/**
	 * Rethrows the given throwable unchanged, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Provides helpers for building net fragments: loading a component's figures from a URL, placing
 * them by a main figure, and joining figures through new transitions and arcs. The main figure is
 * the only figure of a set, or else the first inscribable figure with a text child reading "main".
 * The path methods append transitions, arcs and moved figures to the caller's vector rather than
 * to a drawing.
 */
package net.cybero.rmt.transformation;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.gui.ArcConnection;
import de.elririo.gui.InscribableFigure;
import de.elririo.gui.TransitionFigure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Optional;
import java.util.Vector;

import org.apache.log4j.Logger;

public class TransformationService {
	/**
	 * Distance between the two transitions of a bidirectional path; each sits half of it, 20, from
	 * the midpoint.
	 */
	private final static int TRANSITION_DISTANCE = 40;
	public static Logger logger = Logger.getLogger(TransformationService.class);

	public Optional<Vector<Figure>> loadFiguresByUrl(String classifierUrl) {
		URL ncUrl;
		try {
			ncUrl = new URL(classifierUrl);
		}
		catch (MalformedURLException e) {
			return Optional.empty();
		}

		Drawing ncDrawing = DrawingFileHelper.loadDrawing(ncUrl, null);

		return Optional.of(new Vector<>(Collections.list(ncDrawing.figures())));
	}

	public void moveFiguresTo(Vector<Figure> figures, Point mainCenter) {
		// Shifts by the target point minus the main figure's center, e.g. center (10,20) and
		// target (110,70) give dx 100, dy 50; without a main figure nothing moves.
		Optional<Figure> optMain = findMainFigure(figures);
		if (optMain.isPresent()) {
			Point center = optMain.get().center();
			int dx = mainCenter.x - center.x;
			int dy = mainCenter.y - center.y;
			translateFigures(figures, dx, dy);
		}
	}

	public void translateFigures(Vector<Figure> figures, int dx, int dy) {
		for (Figure f : figures) {
			// Figures that are not inscribable are not moved by this loop.
			if (f instanceof InscribableFigure) {
				f.moveBy(dx, dy);
			}
		}
	}

	public Optional<Figure> findMainFigure(Vector<Figure> figures) {
		// couple of rules to choose the main figure
		// - the only figure, if there is just one
		// - a figure which has an inscribable with the text "main"
		if (figures.isEmpty()) {
			return Optional.empty();
		}
		else if (figures.size() == 1) {
			return Optional.of(figures.get(0));
		}

		// With two or more figures and none inscribed "main", the result is empty.
		return findInscribableFigure(figures, "main");
	}

	public Optional<Figure> findInscribableFigure(Vector<Figure> figures, String inscriptionText) {
		for (Figure f : figures) {
			if (f instanceof InscribableFigure) {
				FigureEnumeration children = ((InscribableFigure) f).children();
				while (children.hasMoreElements()) {
					Figure nextFigure = children.nextFigure();
					if (nextFigure instanceof TextFigure) {
						TextFigure textFigure = (TextFigure) nextFigure;
						if (textFigure.getText().equals(inscriptionText)) {
							return Optional.of(f);
						}
					}
				}
			}
		}
		return Optional.empty();
	}

	/**
	 * Adds one new transition between the figures and arcs from start to it and from it to end.
	 */
	public void unidirectionalPathBetweenFigures(Vector<Figure> subfigure, Figure start, Figure end) {
		TransitionFigure transitionFigure = createTransitionBetweenFigures(start, end);
		subfigure.add(transitionFigure);
		subfigure.add(createArcConnection(start, transitionFigure));
		subfigure.add(createArcConnection(transitionFigure, end));
	}

	public void unidirectionalPathBetweenFigures(Vector<Figure> subfigure, Figure start, Figure middle, Figure end) {
		Point startCenter = start.center();
		Point endCenter = end.center();
		Point newPositionPoint = new Point((startCenter.x + endCenter.x) / 2, (startCenter.y + endCenter.y) / 2);
		// Moves middle so its center is the midpoint of the two centers, e.g. (0,0) and (100,40)
		// put it at (50,20).
		middle.moveBy(-middle.center().x + newPositionPoint.x, -middle.center().y + newPositionPoint.y);
		subfigure.add(middle);
		subfigure.add(createArcConnection(start, middle));
		subfigure.add(createArcConnection(middle, end));
	}

	/**
	 * The four arcs run figure1 to the first transition to figure2, and figure2 to the second
	 * transition back to figure1.
	 */
	public void bidirectionalPathBetweenFigures(Vector<Figure> subfigure, Figure figure1, Figure figure2) {
		TransitionFigure[] transitionFigures = createTwoTransitionsBetweenFigures(figure1, figure2);
		subfigure.add(transitionFigures[0]);
		subfigure.add(transitionFigures[1]);
		subfigure.add(createArcConnection(figure1, transitionFigures[0]));
		subfigure.add(createArcConnection(transitionFigures[0], figure2));
		subfigure.add(createArcConnection(figure2, transitionFigures[1]));
		subfigure.add(createArcConnection(transitionFigures[1], figure1));
	}

	/**
	 * The arc attaches to the connectors at each figure's center and is recomputed, but is not
	 * added to any drawing.
	 */
	public ArcConnection createArcConnection(Figure start, Figure end) {
		ArcConnection arc = new ArcConnection(1);
		arc.startPoint(0, 0);
		arc.endPoint(0, 0);
		arc.connectStart(start.connectorAt(start.center()));
		arc.connectEnd(end.connectorAt(end.center()));
		arc.updateConnection();
		return arc;
	}

	private TransitionFigure createTransitionBetweenFigures(Figure start, Figure end) {
		// Calculate the new Center Point
		Point newCenterPoint = createDirectionVector(start.center(), end.center());
		// Subtracting half the direction, truncated, and adding the start gives the midpoint
		// rounded toward the end: start (0,0), end (101,41) give (101,41) minus (50,20), so
		// (51,21).
		newCenterPoint.translate(-newCenterPoint.x / 2, -newCenterPoint.y / 2);
		newCenterPoint.translate(start.center().x, start.center().y);

		TransitionFigure transitionFigure = createTransitionAtCenter(newCenterPoint);

		transitionFigure.setFillColor(Color.GREEN);
		transitionFigure.setFrameColor(Color.BLUE);
		return transitionFigure;
	}

	private TransitionFigure[] createTwoTransitionsBetweenFigures(Figure start, Figure end) {
		// Calculate the middle point between start and end
		Point directionVector = createDirectionVector(start.center(), end.center());
		directionVector.translate(-directionVector.x / 2, -directionVector.y / 2);
		Point startPoint = (Point) start.center().clone();
		startPoint.translate(directionVector.x, directionVector.y);

		// Calculate the new Center Point
		Point pos1 = createNormalVector(directionVector, TRANSITION_DISTANCE / 2);
		pos1.translate(startPoint.x, startPoint.y);
		Point pos2 = createNormalVector(directionVector, -TRANSITION_DISTANCE / 2);
		pos2.translate(startPoint.x, startPoint.y);

		TransitionFigure transitionFigure1 = createTransitionAtCenter(pos1);
		TransitionFigure transitionFigure2 = createTransitionAtCenter(pos2);

		transitionFigure1.setFillColor(Color.GREEN);
		transitionFigure1.setFrameColor(Color.BLUE);
		transitionFigure2.setFillColor(Color.GREEN);
		transitionFigure2.setFrameColor(Color.BLUE);
		return new TransitionFigure[] { transitionFigure1, transitionFigure2 };
	}

	private TransitionFigure createTransitionAtCenter(Point center) {
		TransitionFigure transitionFigure = new TransitionFigure();
		Dimension transitionDimension = TransitionFigure.defaultDimension();
		Point transitionOrigin = (Point) center.clone();
		// The box spans half the default size on each side of center; integer halving drops a
		// pixel for odd sizes.
		transitionOrigin.translate(-transitionDimension.width / 2, -transitionDimension.height / 2);
		Point transitionCorner = (Point) center.clone();
		transitionCorner.translate(transitionDimension.width / 2, transitionDimension.height / 2);
		transitionFigure.displayBox(transitionOrigin, transitionCorner);
		return transitionFigure;
	}

	private Point createDirectionVector(Point p1, Point p2) {
		return new Point(p2.x - p1.x, p2.y - p1.y);
	}

	private Point createNormalVector(Point p, int newLength) {
		// Rotates (x,y) a quarter turn to (-y,x) before scaling.
		return normalizeVector(new Point(-p.y, p.x), newLength);
	}

	private Point normalizeVector(Point p, int newLength) {
		// For a zero vector the factor is infinite, the products are NaN and Math.round gives 0,
		// so both transitions land on the midpoint.
		float length = (float) newLength / (float) Math.sqrt(Math.pow((double) p.x, 2) + Math.pow((double) p.y, 2));
		return new Point(Math.round(p.x * length), Math.round(p.y * length));
	}
}

/*
 * Places a new node figure for a fixed classifier with a single click. mouseDown builds the figure
 * through the active modeling tool, moves it to the click point at its own size and adds it to the
 * view. Dragging does nothing, and mouseUp ends the tool.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.CreationTool;

import java.awt.Point;
import java.awt.event.MouseEvent;

import lombok.SneakyThrows;

import net.cybero.rmt.ontology.Classifier;

import org.apache.log4j.Logger;

public class GenericCreationTool extends CreationTool {

	private Figure fCreatedFigure;
	private Point fAnchorPoint;
	private Classifier classifier;

	public static Logger logger = Logger.getLogger(GenericCreationTool.class);

	public GenericCreationTool(DrawingEditor editor, Classifier classifier) {
		super(editor);
		this.classifier = classifier;
	}

	public GenericCreationTool(DrawingEditor editor) {
		super(editor);
	}

	@SneakyThrows
	protected Figure createFigure() {
		// Each figure gets its own clone of the classifier, and only the two-argument constructor
		// sets one.
		return ToolRegistry.getInstance().getCurrentlyActiveModelingTool().createNodeFigure((Classifier) classifier.clone());
	}

	public void mouseDown(MouseEvent e, int x, int y) {
		fCreatedFigure = createFigure();
		if (e.isControlDown()) {
			// With Ctrl held, the click's y is replaced by x plus the box's y minus its x. For
			// example, a box at (10, 30) and x = 100 give the anchor (100, 120).
			fAnchorPoint = new Point(x, x - fCreatedFigure.displayBox().x + fCreatedFigure.displayBox().y);
		} else {
			fAnchorPoint = new Point(x, y);
		}
		fCreatedFigure.displayBox(fAnchorPoint, new Point(fAnchorPoint.x + fCreatedFigure.displayBox().width, fAnchorPoint.y + fCreatedFigure.displayBox().height));
		view().add(fCreatedFigure);
		changesMade();
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
	}

	public void mouseUp(MouseEvent e, int x, int y) {
		logger.info("tool done");
		editor().toolDone();
	}
	
}

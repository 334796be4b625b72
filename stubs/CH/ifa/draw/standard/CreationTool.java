/* Stands in for the host's drawing editor: adds a figure where the user clicks. */
package CH.ifa.draw.standard;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;

/**
 * Adds a copy of its prototype at the click; dragging sets its size.
 */
public class CreationTool extends AbstractTool {

	private final Figure fPrototype;

	private Figure fCreatedFigure;

	private Point fAnchor;

	public CreationTool(DrawingEditor editor) {
		this(editor, null);
	}

	public CreationTool(DrawingEditor editor, Figure prototype) {
		super(editor);
		fPrototype = prototype;
	}

	public void activate() {
		super.activate();
		view().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	/** A new figure to add: a copy of the prototype. */
	protected Figure createFigure() {
		// A null prototype gives a NullPointerException here; JHotDraw throws its own error
		// instead.
		return (Figure) fPrototype.clone();
	}

	protected Figure createdFigure() {
		return fCreatedFigure;
	}

	public void mouseDown(MouseEvent e, int x, int y) {
		fAnchor = new Point(x, y);
		fCreatedFigure = createFigure();
		java.awt.Dimension d = fCreatedFigure.size();
		fCreatedFigure.displayBox(fAnchor, new Point(x + d.width, y + d.height));
		view().add(fCreatedFigure);
		changesMade();
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
		if (fCreatedFigure != null && (Math.abs(x - fAnchor.x) > 4 || Math.abs(y - fAnchor.y) > 4)) {
			fCreatedFigure.displayBox(new Point(Math.min(x, fAnchor.x), Math.min(y, fAnchor.y)),
					new Point(Math.max(x, fAnchor.x), Math.max(y, fAnchor.y)));
		}
	}

	public void mouseUp(MouseEvent e, int x, int y) {
		// JHotDraw removes an empty created figure on mouse up; this stub keeps it.
		if (fCreatedFigure != null) {
			view().clearSelection();
			view().addToSelection(fCreatedFigure);
		}
		fCreatedFigure = null;
		editor().toolDone();
	}
}

/*
 * On a mouse press, asks the user through a ClassifierEntryEditor to fill in a ClassifierEntry of
 * the kind given at construction. It wraps the result in a DiagramElement and adds a
 * DiagramElementFigure for it to the view at the pressed point. Every press ends in dispose, which
 * clears the created figure and calls toolDone on the editor.
 */
package de.elririo.agent.modeller.diagram.view.tools;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.standard.AbstractTool;

import de.elririo.agent.modeller.diagram.ClassifierEntry;
import de.elririo.agent.modeller.diagram.DiagramElement;
import de.elririo.agent.modeller.diagram.view.ClassifierEntryEditor;
import de.elririo.agent.modeller.diagram.view.figures.DiagramElementFigure;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class ClassCreationTool extends AbstractTool {
	
	/**
	 * Press position; both corners of the new figure's display box start here.
	 */
	private Point fAnchorPoint;
	private DiagramElementFigure fCreatedFigure;
	private String classifire;
	
	protected ClassCreationTool(DrawingEditor editor, String classifire) {
		super(editor);
		this.classifire = classifire;
	}
	
	/*
	 * @see CH.ifa.draw.standard.AbstractTool#activate()
	 */
	@Override
	public void activate() {
		super.activate();
		view().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}
	
	/*
	 * Opens the ClassifierEntryEditor at the clicked point. If an entry is
	 * returned, a DiagramElementFigure for it is added, anchored at that point.
	 * 
	 * @see CH.ifa.draw.standard.AbstractTool#mouseDown(java.awt.event.MouseEvent, int, int)
	 */
	public void mouseDown(MouseEvent e, int x, int y) {
		fAnchorPoint = new Point(x, y);
		ClassifierEntryEditor cEditor = new ClassifierEntryEditor();
		// The entry starts with the placeholder name "name". The figure is built from the entry
		// the editor returns, not from this one.
		ClassifierEntry classifierEntry = new ClassifierEntry(classifire, "name");
		classifierEntry = cEditor.editEntry(classifierEntry, new Point(x, y));
		// A null result adds nothing, but dispose below still runs.
		if(classifierEntry != null) {
			cEditor = null;
			DiagramElement diagramElement = new DiagramElement(classifierEntry);
			fCreatedFigure = createFigure(diagramElement);
			// Passing the same point for both corners gives a box of zero extent at the press
			// position.
			fCreatedFigure.displayBox(fAnchorPoint, fAnchorPoint);
			view().add(fCreatedFigure);
		}
		dispose();
	}
	
	protected DiagramElementFigure createFigure(DiagramElement diagramElement) {
		DiagramElementFigure retval = new DiagramElementFigure();
		retval.setDiagramElement(diagramElement);
		return retval;
	}
	
	public void mouseDrag(MouseEvent e, int x, int y) {
		fCreatedFigure.displayBox(fAnchorPoint, new Point(x, y));
	}
	
	public void mouseUp(MouseEvent e, int x, int y) {
		dispose();
	}
	
	protected Figure createdFigure() {
		return fCreatedFigure;
	}
	
	public void dispose() {
		// A figure that reports itself empty is taken out of the drawing again rather than left
		// behind.
		if (fCreatedFigure != null && fCreatedFigure.isEmpty()) {
			drawing().remove(fCreatedFigure);
		}
		fCreatedFigure = null;
		editor().toolDone();
	}

}

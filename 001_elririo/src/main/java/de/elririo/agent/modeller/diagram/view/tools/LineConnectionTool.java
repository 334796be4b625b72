/*
 * A connection tool whose lines are fresh instances of the prototype's class, made through its
 * public no-argument constructor. When the drawing is a MASDiagramDrawing, each new line is bound
 * to that drawing's DiagramModell.
 */
package de.elririo.agent.modeller.diagram.view.tools;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.standard.ConnectionTool;

import de.elririo.agent.modeller.diagram.view.MASDiagramDrawing;
import de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection;

/**
 * Draws a relation line from one diagram element to another. Each line is a new instance of the
 * prototype's class, so it gets its own relation handler; the handler decides in canConnect
 * whether the line may end at the element under the mouse.
 */
public class LineConnectionTool extends ConnectionTool {

	private final RelationLineConnection prototype;

	public LineConnectionTool(DrawingEditor editor, RelationLineConnection prototype) {
		super(editor, prototype);
		this.prototype = prototype;
	}

	protected ConnectionFigure createConnection() {
		try {
			// Every RelationLineConnection class used as a prototype needs a public no-argument
			// constructor. Without one, or if the constructor throws, the tool throws an
			// IllegalStateException that carries the cause.
			RelationLineConnection retval = prototype.getClass().getConstructor().newInstance();
			if (drawing() instanceof MASDiagramDrawing)
				retval.setModell(((MASDiagramDrawing) drawing()).getDiagramModell());
			return retval;
		} catch (Exception e) {
			throw new IllegalStateException("Couldn't create a " + prototype.getClass().getName(), e);
		}
	}
}

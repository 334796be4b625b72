/* Stands in for the host's drawing editor: joins two figures with a connection. */
package CH.ifa.draw.standard;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

/**
 * Press on a figure, drag to another and release: a new connection joins
 * them if it can.
 */
public class ConnectionTool extends AbstractTool {

	private final ConnectionFigure fPrototype;

	private ConnectionFigure fConnection;

	private Figure fStartFigure;

	public ConnectionTool(DrawingEditor editor, ConnectionFigure prototype) {
		super(editor);
		fPrototype = prototype;
	}

	public void activate() {
		super.activate();
		view().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	/** A new connection: a copy of the prototype. */
	protected ConnectionFigure createConnection() {
		return (ConnectionFigure) fPrototype.clone();
	}

	public void mouseDown(MouseEvent e, int x, int y) {
		fStartFigure = findFigure(view(), null, x, y);
		if (fStartFigure == null) {
			return;
		}
		fConnection = createConnection();
		fConnection.startPoint(x, y);
		fConnection.endPoint(x, y);
		fConnection.connectStart(fStartFigure.connectorAt(x, y));
		view().add(fConnection);
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
		if (fConnection != null) {
			fConnection.endPoint(x, y);
		}
	}

	public void mouseUp(MouseEvent e, int x, int y) {
		if (fConnection != null) {
			Figure target = findConnectable(view(), fConnection, fStartFigure, x, y);
			if (target != null) {
				fConnection.connectEnd(target.connectorAt(x, y));
				fConnection.updateConnection();
				view().clearSelection();
				view().addToSelection(fConnection);
				changesMade();
			} else {
				fConnection.disconnectStart();
				drawing().remove(fConnection);
			}
		}
		fConnection = null;
		fStartFigure = null;
		view().checkDamage();
		editor().toolDone();
	}

	/**
	 * The front-most figure at the point other than the given one that is not
	 * a connection.
	 */
	static Figure findFigure(DrawingView view, Figure not, int x, int y) {
		Figure found = null;
		for (FigureEnumeration e = view.drawing().figures(); e.hasMoreElements();) {
			Figure f = e.nextFigure();
			if (f != not && !(f instanceof ConnectionFigure) && f.isVisible() && f.containsPoint(x, y)) {
				found = f;
			}
		}
		return found;
	}

	/**
	 * The figure at the point the connection may join to the start figure, or
	 * null.
	 */
	static Figure findConnectable(DrawingView view, ConnectionFigure connection, Figure start, int x, int y) {
		Figure target = findFigure(view, connection, x, y);
		return target != null && connection.canConnect(start, target) ? target : null;
	}
}

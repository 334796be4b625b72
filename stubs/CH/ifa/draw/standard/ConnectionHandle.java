/* Stands in for the host's drawing editor: a handle that draws a new connection from its owner. */
package CH.ifa.draw.standard;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;

/**
 * Dragging it draws a copy of the prototype connection from the owner; it is
 * kept if released on a figure the connection can join.
 */
public class ConnectionHandle extends LocatorHandle {

	private final ConnectionFigure fPrototype;

	private ConnectionFigure fConnection;

	public ConnectionHandle(Figure owner, Locator locator, ConnectionFigure prototype) {
		super(owner, locator);
		fPrototype = prototype;
	}

	public void invokeStart(MouseEvent e, int x, int y, DrawingView view) {
		fConnection = (ConnectionFigure) fPrototype.clone();
		Point p = locate();
		fConnection.startPoint(p.x, p.y);
		fConnection.endPoint(p.x, p.y);
		fConnection.connectStart(owner().connectorAt(p.x, p.y));
		view.drawing().add(fConnection);
	}

	public void invokeStep(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view) {
		fConnection.endPoint(x, y);
	}

	public void invokeEnd(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view) {
		Figure target = ConnectionTool.findConnectable(view, fConnection, owner(), x, y);
		if (target != null) {
			Connector c = target.connectorAt(x, y);
			fConnection.connectEnd(c);
			fConnection.updateConnection();
			view.clearSelection();
			view.addToSelection(fConnection);
		} else {
			view.drawing().remove(fConnection);
		}
		fConnection = null;
		view.checkDamage();
	}

	public void draw(Graphics g) {
		Rectangle r = displayBox();
		g.setColor(Color.blue);
		g.fillOval(r.x, r.y, r.width, r.height);
		g.setColor(Color.black);
		g.drawOval(r.x, r.y, r.width, r.height);
	}
}

/* Stands in for the host's drawing editor: a figure that joins two figures. */
package CH.ifa.draw.framework;

import java.awt.Point;

/**
 * A figure whose ends are attached to connectors of two other figures and
 * follow them.
 */
public interface ConnectionFigure extends Figure, FigureChangeListener {

	void connectStart(Connector start);

	void connectEnd(Connector end);

	void disconnectStart();

	void disconnectEnd();

	Connector start();

	Connector end();

	Figure startFigure();

	Figure endFigure();

	void startPoint(int x, int y);

	void endPoint(int x, int y);

	Point startPoint();

	Point endPoint();

	boolean canConnect(Figure start, Figure end);

	void updateConnection();
}

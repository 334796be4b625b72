/* Stands in for the host's drawing editor: a line that joins two figures and follows them. */
package CH.ifa.draw.figures;

import java.awt.Point;
import java.io.IOException;
import java.util.Vector;

import CH.ifa.draw.framework.ConnectionFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.FigureEnumerator;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * A line whose ends are attached to connectors of two figures. It follows
 * them when they move and asks to be removed when one of them is removed.
 */
public class LineConnection extends LineFigure implements ConnectionFigure {

	protected Connector fStart;

	protected Connector fEnd;

	private Vector<Figure> fChildren = new Vector<Figure>();

	public LineConnection() {
		setEndDecoration(new ArrowTip());
	}

	public LineConnection(LineDecoration start, LineDecoration end, String lineStyle) {
		fStartDecoration = start;
		fEndDecoration = end;
		if (lineStyle != null) {
			setLineStyle(lineStyle);
		}
	}

	public Connector start() {
		return fStart;
	}

	public Connector end() {
		return fEnd;
	}

	public Figure startFigure() {
		return fStart == null ? null : fStart.owner();
	}

	public Figure endFigure() {
		return fEnd == null ? null : fEnd.owner();
	}

	public boolean canConnect(Figure start, Figure end) {
		return true;
	}

	public void connectStart(Connector start) {
		disconnectStart();
		fStart = start;
		if (fStart != null) {
			fStart.owner().addFigureChangeListener(this);
			if (fEnd != null) {
				handleConnect(startFigure(), endFigure());
			}
			updateConnection();
		}
	}

	public void connectEnd(Connector end) {
		disconnectEnd();
		fEnd = end;
		if (fEnd != null) {
			fEnd.owner().addFigureChangeListener(this);
			if (fStart != null) {
				handleConnect(startFigure(), endFigure());
			}
			updateConnection();
		}
	}

	public void disconnectStart() {
		if (fStart != null) {
			if (fEnd != null) {
				handleDisconnect(startFigure(), endFigure());
			}
			fStart.owner().removeFigureChangeListener(this);
			fStart = null;
		}
	}

	public void disconnectEnd() {
		if (fEnd != null) {
			if (fStart != null) {
				handleDisconnect(startFigure(), endFigure());
			}
			fEnd.owner().removeFigureChangeListener(this);
			fEnd = null;
		}
	}

	/** Called when both ends have become connected. */
	protected void handleConnect(Figure start, Figure end) {
	}

	/** Called when a connected end is about to be disconnected. */
	protected void handleDisconnect(Figure start, Figure end) {
	}

	/**
	 * Moves the ends to where their connectors are now.
	 */
	public void updateConnection() {
		if (fStart != null) {
			Point p = fStart.findStart(this);
			if (p != null) {
				startPoint(p.x, p.y);
			}
		}
		if (fEnd != null) {
			Point p = fEnd.findEnd(this);
			if (p != null) {
				endPoint(p.x, p.y);
			}
		}
	}

	/** Adds a figure, e.g. a label, that belongs to this connection. */
	public void addChild(Figure child) {
		fChildren.add(child);
	}

	public FigureEnumeration children() {
		return new FigureEnumerator(fChildren);
	}

	protected void basicMoveBy(int dx, int dy) {
		for (int i = 1; i < fPoints.size() - 1; i++) {
			fPoints.get(i).translate(dx, dy);
		}
		updateConnection();
	}

	protected void movePoint(int index, int x, int y) {
		if ((index == 0 && fStart != null) || (index == pointCount() - 1 && fEnd != null)) {
			return;
		}
		super.movePoint(index, x, y);
	}

	public void release() {
		super.release();
		disconnectStart();
		disconnectEnd();
	}

	public void figureChanged(FigureChangeEvent e) {
		updateConnection();
	}

	public void figureRemoved(FigureChangeEvent e) {
		FigureChangeListener l = listener();
		if (l != null) {
			l.figureRequestRemove(new FigureChangeEvent(this));
		}
	}

	public void figureInvalidated(FigureChangeEvent e) {
	}

	public void figureRequestRemove(FigureChangeEvent e) {
	}

	public void figureRequestUpdate(FigureChangeEvent e) {
	}

	public void figureHandlesChanged(FigureChangeEvent e) {
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeStorable(fStart);
		dw.writeStorable(fEnd);
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		Connector start = (Connector) dr.readStorable();
		Connector end = (Connector) dr.readStorable();
		fChildren = new Vector<Figure>();
		connectStart(start);
		connectEnd(end);
	}

	/** A copy listens again to what the original listened to. */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if (fStart != null) {
			fStart.owner().addFigureChangeListener(this);
		}
		if (fEnd != null) {
			fEnd.owner().addFigureChangeListener(this);
		}
	}
}

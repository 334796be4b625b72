/* Stands in for the host's GUI: an arc of a net drawing. */
package de.elririo.gui;

import java.io.IOException;

import CH.ifa.draw.figures.ArrowTip;
import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

/**
 * An arc between a place and a transition; only its kind (1: ordinary, 0:
 * test arc, 2: double arc) shapes its tips.
 */
public class ArcConnection extends LineConnection {

	public static final int TEST_ARC = 0;

	public static final int ORDINARY_ARC = 1;

	public static final int BOTH_ARC = 2;

	private int fArcType;

	public ArcConnection() {
		this(ORDINARY_ARC);
	}

	public ArcConnection(int arcType) {
		setArcType(arcType);
	}

	public void setArcType(int arcType) {
		fArcType = arcType;
		setStartDecoration(arcType == BOTH_ARC ? new ArrowTip() : null);
		setEndDecoration(arcType == TEST_ARC ? null : new ArrowTip());
	}

	/** Arcs join a place and a transition, not two nodes of one kind. */
	public boolean canConnect(Figure start, Figure end) {
		return !(start instanceof PlaceFigure && end instanceof PlaceFigure)
				&& !(start instanceof TransitionFigure && end instanceof TransitionFigure);
	}

	public void write(StorableOutput dw) {
		super.write(dw);
		dw.writeInt(fArcType);
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		fArcType = dr.readInt();
	}
}

package net.cybero.rmt;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import de.elririo.gui.ClickHandle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import net.cybero.rmt.slfigures.RetractableFigure;

public class RetractionHandle extends ClickHandle {
	boolean isClosed;

	/**
	 * One 9x9 size shared by all handles and exposed through getSize.
	 */
	private static final Dimension SIZE = new Dimension(9, 9);

	public static Dimension getSize() {
		return SIZE;
	}

	/**
	 * Initialize the handle with a handle owner, a bounding rectangle and its
	 * initial retraction state.
	 * 
	 * @param owner
	 *            The owner of the handle.
	 * @param r
	 *            The bounding rectangle of the handle.
	 * @param isClosed
	 *            Whether the handle is shown as closed.
	 */
	public RetractionHandle(Figure owner, Rectangle r, boolean isClosed) {
		super(owner, Color.WHITE, Color.black, r);
		this.isClosed = isClosed;
	}

	/**
	 * Draws a triangle pointing right when closed and down when open.
	 * 
	 * @param g
	 *            The graphics's part to be drawn.
	 */
	@Override
	protected void drawInner(Graphics g) {
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];
		// Closed points right: with box at (0,0) size 9x9 the points are (0,0), (9,4), (0,9); 9/2
		// rounds down to 4.
		if(isClosed) {
			xPoints[0] = box.x;
			yPoints[0] = box.y;
			xPoints[1] = box.x+box.width;
			yPoints[1] = box.y+box.height/2;
			xPoints[2] = box.x;
			yPoints[2] = box.y+box.height;
		} else {
			xPoints[0] = box.x;
			yPoints[0] = box.y;
			xPoints[1] = box.x+box.width;
			yPoints[1] = box.y;
			xPoints[2] = box.x+box.width/2;
			yPoints[2] = box.y+box.height;
		}
		g.setColor(Color.black);
		g.fillPolygon(xPoints, yPoints, 3);
	}

	@Override
	public void invokeStart(MouseEvent e, int x, int y, DrawingView drawingView) {
		super.invokeStart(e, x, y, drawingView);
		// The drawn state and the figure flip only on a single click, so the second click of a
		// double click changes neither.
		if(e.getClickCount() == 1){
			isClosed = !isClosed;
			// The owner must be a RetractableFigure, otherwise this cast throws ClassCastException.
			RetractableFigure f =  (RetractableFigure) owner();
			f.toggleRetraction();
		}
		noChangesMade();
	}
	/**
	 * Draws the handle relative to the owner's display box.
	 * 
	 * @param g
	 *            The graphics's part to be drawn.
	 */
	@Override
	public void draw(Graphics g) {
		Rectangle fsbox = owner().displayBox();
		// The box is relative to the owner's origin; the translation is undone afterwards so later
		// painting is not offset.
		g.translate(fsbox.x, fsbox.y);
		drawInner(g);
		g.translate(-fsbox.x, -fsbox.y);
	}
}

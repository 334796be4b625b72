/*
 * ClickHandle for SL model figures. A click casts the owner to SLModelFigure and toggles its
 * representation. Drawing uses the owner's display box as the origin, so the handle's box is kept
 * in owner-relative coordinates.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;

import de.elririo.gui.ClickHandle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import net.cybero.rmt.slfigures.SLModelFigure;

/**
 * Small square handle drawn as a "T". A single click switches the owning SL figure between its
 * structured and its text representation.
 */
public class ToggleRepresentationHandle extends ClickHandle {

	/**
	 * @param owner
	 *            The owner of the handle, an SLModelFigure.
	 * @param r
	 *            The bounding rectangle of the handle, relative to the owner's display box.
	 */
	public ToggleRepresentationHandle(Figure owner, Rectangle r) {
		super(owner, Color.WHITE, Color.black, r);
	}

	@Override
	public void invokeStart(MouseEvent e, int x, int y, DrawingView drawingView) {
		super.invokeStart(e, x, y, drawingView);
		// Events with a click count above one, such as the second press of a double click, do not
		// toggle again.
		if (e.getClickCount() == 1) {
			((SLModelFigure) owner()).toggleRepresentation();
		}
		// Called whether or not a toggle happened.
		noChangesMade();
	}

	/**
	 * Draws the handle relative to the owner's display box.
	 */
	@Override
	public void draw(Graphics g) {
		Rectangle fsbox = owner().displayBox();
		// Shifts the origin to the owner's corner and back at the end; with the owner at (100, 50)
		// and box at (2, 2), the square is drawn at (102, 52).
		g.translate(fsbox.x, fsbox.y);
		g.setColor(Color.black);
		g.drawRect(box.x, box.y, box.width, box.height);
		int xm = box.x + box.width / 2;
		// The bar and stem are inset by 2 pixels; for a box 10 wide at x 0, xm is 5 and the bar
		// spans x 2 to 8.
		g.drawLine(box.x + 2, box.y + 2, box.x + box.width - 2, box.y + 2);
		g.drawLine(xm, box.y + 2, xm, box.y + box.height - 2);
		g.translate(-fsbox.x, -fsbox.y);
	}
}

/*
 * Locator handle that keeps its own closed flag beside the owner's state. A single click flips the
 * flag, toggles the owner and checks the view for damage, and drawing reads only the flag.
 */
package net.cybero.rmt.extras;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Locator;
import CH.ifa.draw.standard.LocatorHandle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Handle placed by a locator that toggles the retraction of its owner, a RetractableFigure. It is
 * drawn as a triangle pointing right when retracted and down when expanded.
 */
public class RetractionHandle extends LocatorHandle {

	/**
	 * Set by the constructor; afterwards only invokeStart changes it.
	 */
	private boolean isClosed;

	public RetractionHandle(Figure owner, Locator locator, boolean isClosed) {
		super(owner, locator);
		this.isClosed = isClosed;
	}

	@Override
	public void invokeStart(MouseEvent e, int x, int y, DrawingView view) {
		// Events with a higher click count are ignored, so the second press of a double click does
		// not toggle back.
		if (e.getClickCount() == 1) {
			isClosed = !isClosed;
			((RetractableFigure) owner()).toggleRetraction();
			view.checkDamage();
		}
	}

	@Override
	public void draw(Graphics g) {
		// The square is filled white first, so the triangle sits on a clear background.
		Rectangle box = displayBox();
		g.setColor(Color.white);
		g.fillRect(box.x, box.y, box.width, box.height);
		g.setColor(Color.black);
		// For box (0, 0, 10, 10) the closed triangle has corners (0,0), (10,5) and (0,10); the
		// open one has corners (0,0), (10,0) and (5,10).
		if (isClosed) {
			g.fillPolygon(new int[] {box.x, box.x + box.width, box.x},
					new int[] {box.y, box.y + box.height / 2, box.y + box.height}, 3);
		} else {
			g.fillPolygon(new int[] {box.x, box.x + box.width, box.x + box.width / 2},
					new int[] {box.y, box.y, box.y + box.height}, 3);
		}
	}
}

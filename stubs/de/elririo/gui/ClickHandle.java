/* Stands in for the host's GUI: a handle that acts when clicked. */
package de.elririo.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.Handle;

/**
 * A handle over a box given relative to its owner's top left corner; a
 * click on it calls {@link #invokeStart}.
 */
public class ClickHandle implements Handle {

	private final Figure fOwner;

	private final Color fFrameColor;

	private final Color fFillColor;

	/** The box of the handle, relative to the owner's top left corner. */
	protected Rectangle box;

	private boolean fChangesMade = true;

	public ClickHandle(Figure owner, Color frameColor, Color fillColor, Rectangle box) {
		fOwner = owner;
		fFrameColor = frameColor;
		fFillColor = fillColor;
		this.box = new Rectangle(box);
	}

	public Figure owner() {
		return fOwner;
	}

	/** The box, relative to the owner's top left corner. */
	public Rectangle displayBox() {
		return new Rectangle(box);
	}

	private Rectangle absoluteBox() {
		Rectangle o = fOwner.displayBox();
		return new Rectangle(o.x + box.x, o.y + box.y, box.width, box.height);
	}

	public Point locate() {
		Rectangle r = absoluteBox();
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	public boolean containsPoint(int x, int y) {
		return absoluteBox().contains(x, y);
	}

	public void invokeStart(MouseEvent e, int x, int y, DrawingView view) {
		fChangesMade = true;
	}

	public void invokeStep(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view) {
	}

	public void invokeEnd(MouseEvent e, int x, int y, int anchorX, int anchorY, DrawingView view) {
	}

	/** Notes that the click changed nothing in the drawing. */
	protected void noChangesMade() {
		fChangesMade = false;
	}

	public boolean isChangesMade() {
		return fChangesMade;
	}

	public void draw(Graphics g) {
		Rectangle o = fOwner.displayBox();
		g.translate(o.x, o.y);
		if (fFillColor != null) {
			g.setColor(fFillColor);
			g.fillRect(box.x, box.y, box.width, box.height);
		}
		drawInner(g);
		if (fFrameColor != null) {
			g.setColor(fFrameColor);
			g.drawRect(box.x, box.y, box.width, box.height);
		}
		g.translate(-o.x, -o.y);
	}

	/** Paints the inside of the box, in coordinates relative to the owner. */
	protected void drawInner(Graphics g) {
	}
}

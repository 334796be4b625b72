/*
 * Draws a short text, by default a hex tile's value, centered on a board point after scaling it
 * with PresentationUtil.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Hextile;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class StringPresentation implements Presentation, Serializable {
	private Point mitte;
	private String _string;
	private PresentationUtil darstellungUtil;
	
	public StringPresentation(Point mitte, Hextile wabe, PresentationUtil darstellungUtil) {
		
		this(mitte, String.valueOf(wabe.getValue()), darstellungUtil);
	}
	
	public StringPresentation(Point mitte, String string, PresentationUtil darstellungUtil) {
		this.darstellungUtil = darstellungUtil;
		this.mitte = mitte;
		_string = string;
	}
	
	/**
	 * Shifts left by half the text width. The string bounds' y is negative (above the baseline),
	 * so subtracting half of it lowers the baseline to roughly center the text vertically.
	 */
	public void draw(Graphics g) {
		
		String produzierZahl = _string;
		
		Rectangle2D r = g.getFontMetrics().getStringBounds(produzierZahl, g);
		Point pMitte = darstellungUtil.scalePoint(mitte);
		
		g.drawString(produzierZahl,pMitte.x-(int)r.getWidth()/2,pMitte.y-(int)r.getY()/2);
	}
	/**
	 * There are no bounds; callers get null.
	 */
	public Rectangle getBounds() {
		return null;
	}

}

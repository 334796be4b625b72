/*
 * Draws the round number chip of one hextile at the tile's scaled centre. berechneChipFlaeche
 * derives the chip's square from the PresentationUtil's scale and chip size. zeichne fills and
 * outlines that square and calls zeichneZiffer for the number. draw and getBounds apply these with
 * the default colour.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Hextile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * The number chip of a hextile: a round chip with the tile's dice value, drawn at the tile's
 * centre. Tiles without a value (water) have no chip.
 */
public class ChipPresentation implements Presentation, Serializable {

	private static final long serialVersionUID = 1L;

	/** Colour of a chip that is not marked. */
	public static final Color CHIP_COLOR = new Color(255, 240, 200);

	/** Centre of the hextile in unscaled board units. */
	protected Point _mitte;

	protected PresentationUtil darstellungUtil;

	private Hextile _hextile;

	public ChipPresentation(Point mitte, Hextile wabe, PresentationUtil darstellungUtil) {
		_mitte = mitte;
		_hextile = wabe;
		this.darstellungUtil = darstellungUtil;
	}

	/**
	 * A plain chip of the same hextile, e.g. to replace a robber chip.
	 */
	public ChipPresentation(ChipPresentation chip) {
		// The new chip shares the centre Point object and the PresentationUtil of the given chip.
		this(chip._mitte, chip.hextile(), chip.darstellungUtil);
	}

	public Hextile hextile() {
		return _hextile;
	}

	/**
	 * The chip's square around the scaled centre, chipSize pixels wide.
	 */
	public Rectangle berechneChipFlaeche() {
		// Example: a scaled centre of (100, 80) and a chipSize of 20 give the square (90, 70, 20,
		// 20); with an odd size the halving rounds down.
		Point p = darstellungUtil.scalePoint(_mitte);
		int size = darstellungUtil.chipSize;
		return new Rectangle(p.x - size / 2, p.y - size / 2, size, size);
	}

	/**
	 * Draws the dice value centred on the chip in the current colour.
	 */
	public void zeichneZiffer(Graphics g) {
		String ziffer = String.valueOf(_hextile.getValue());
		Rectangle2D r = g.getFontMetrics().getStringBounds(ziffer, g);
		Point p = darstellungUtil.scalePoint(_mitte);
		// getStringBounds reports a negative y above the baseline, so subtracting half of it
		// lowers the baseline by half the text height and centres the digits vertically; a y of
		// -12 puts the baseline 6 pixels below the centre.
		g.drawString(ziffer, p.x - (int) r.getWidth() / 2, p.y - (int) r.getY() / 2);
	}

	/**
	 * Draws the chip filled with the colour, its outline and its value; the caller's colour is
	 * kept. A hextile without a value has no chip.
	 */
	public void zeichne(Graphics g, Color c) {
		// Water tiles have value 0 and so get no chip, while deserts with value 7 still get one.
		if (_hextile.getValue() <= 0) {
			return;
		}
		Rectangle chipFlaeche = berechneChipFlaeche();
		// The caller's colour is saved here and restored after the digits are drawn.
		Color col = g.getColor();
		g.setColor(c);
		g.fillOval(chipFlaeche.x, chipFlaeche.y, chipFlaeche.width, chipFlaeche.height);
		g.setColor(Color.black);
		g.drawOval(chipFlaeche.x, chipFlaeche.y, chipFlaeche.width, chipFlaeche.height);
		zeichneZiffer(g);
		g.setColor(col);
	}

	public void draw(Graphics g) {
		zeichne(g, CHIP_COLOR);
	}

	public Rectangle getBounds() {
		return berechneChipFlaeche();
	}
}

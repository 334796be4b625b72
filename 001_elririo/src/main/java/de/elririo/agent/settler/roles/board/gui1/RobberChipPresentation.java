/*
 * Draws the robber marker on a hex tile as a chip: a filled square crossed by both diagonals, with
 * the tile's number drawn over it when the value is positive. Position, tile and scaling come from
 * the ChipPresentation it extends.
 */
package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Hextile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class RobberChipPresentation extends ChipPresentation
	implements Serializable {

	public RobberChipPresentation(Point mitte, Hextile wabe, PresentationUtil darstellungUtil) {
		super(mitte, wabe, darstellungUtil);
	}

	/**
	 * Mache aus dem ChipPresentation-Objekt ein RobberChipPresentation.
	 * Im Fehlerfall (null-Param) wird eine NullPointerException ausgeloest.
	 * @param chip Das ChipPresentation-Objekt, aus dem ein RobberChipPresentation werden soll.
	 */
	public RobberChipPresentation(ChipPresentation chip) {
		super(chip._mitte, chip.hextile(), chip.darstellungUtil);
	}
	
	/**
	 * The chip area is filled with the given color and outlined in black. The caller's Graphics
	 * color is put back only before zeichneZiffer, so for values of zero or less black remains
	 * set.
	 */
	@Override
	public void zeichne(Graphics g, Color c) {
		
		
		Rectangle chipFlaeche = berechneChipFlaeche();
		Color col = g.getColor();
		g.setColor(c);
		g.fillRect(chipFlaeche.x, chipFlaeche.y, chipFlaeche.width, chipFlaeche.height);
		g.setColor(Color.black);
		g.drawRect(chipFlaeche.x, chipFlaeche.y, chipFlaeche.width, chipFlaeche.height);
		g.drawLine(chipFlaeche.x,chipFlaeche.y, chipFlaeche.x + chipFlaeche.width, chipFlaeche.y + chipFlaeche.height);
		g.drawLine(chipFlaeche.x + chipFlaeche.width,chipFlaeche.y, chipFlaeche.x, chipFlaeche.y + chipFlaeche.height);
		if(hextile().getValue() > 0){		
			g.setColor(col);
			zeichneZiffer(g);
		}			
	}
	
	@Override
	public void draw(Graphics g) {
		super.draw(g);
	}

}

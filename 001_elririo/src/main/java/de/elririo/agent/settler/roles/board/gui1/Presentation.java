package de.elririo.agent.settler.roles.board.gui1;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Dieses Interface repraesentiert die grundlegenden Funktionalitaeten einer Presentation
 * 
 *
 */
public interface Presentation {

	/**
	 * Zeichnet die Darstellung auf das uebergebene Graphics-Objekt
	 * @param g Graphic Objekt
	 */
	public void draw(Graphics g);
	
    /**
     * Liefert die Bounds oder <code>null</code>, wenn keine Bounds definiert oder
     * keine sinnvollen Werte berechnet werden k&ouml;nnen.
     *  
     * @return die Bounds oder <code>null</code>
     */
	public Rectangle getBounds();
}

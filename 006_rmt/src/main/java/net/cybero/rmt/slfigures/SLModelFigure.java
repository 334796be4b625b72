package net.cybero.rmt.slfigures;

import CH.ifa.draw.framework.FigureWithID;

import de.elririo.gui.SimpleCompositeFigure;
import de.elririo.shadow.SyntaxException;

import java.util.Set;

/**
 * Abstract class modeling an SL model element as a figure. 
 */
public abstract class SLModelFigure extends SimpleCompositeFigure implements FigureWithID {

	private static final String _idAttr = "FigureWithID";
	
	/**
	 * Returns 0 while no ID has been set, so callers never unbox a missing attribute.
	 */
	public int getID() {
		return getAttribute(_idAttr) != null ? (int) getAttribute(_idAttr) : 0;
	}
	
	public void setID(int id) {
		setAttribute(_idAttr, id);
	}
	
	private static final int INSET = 5;
	
	/**
	 * Get a set of all allowed SL attributes for this model element.
	 */
	public abstract Set<SLFigureAttribute> getKnownAttributes();
	
	/**
	 * Add an attribute to this value tuple.
	 * 
	 * @param figureAttribute
	 */
	public abstract void addAttribute(SLFigureAttribute figureAttribute);

	/**
	 * Toggle the representation of this figure from SL text to general syntax figure representation and vice versa.
	 */
	public abstract void toggleRepresentation();
	
	/**
	 * Update the figure to represent a new textual SL notation.
	 * @param frameText The frame text
	 * @throws SyntaxException If the frame text cannot be handled
	 */
	public abstract void notifyFrameChanged(String frameText) throws SyntaxException;

}

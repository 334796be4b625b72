package net.cybero.rmt.slfigures;

/**
 * Interface for SLFigure attributes.
 */
public interface SLFigureAttribute {
	
	/**
	 * Get a preview text for this attribute.
	 */
	public String getPreviewText();
	
	/**
	 * Get the value of this attribute.
	 */
	public Object getValue();

}

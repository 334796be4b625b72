package net.cybero.rmt.layout;

import net.cybero.rmt.ModelDrawing;

/**
 * Determines the position of a Node on the drawing surface.
 */
public interface GraphLayoutEngine
{
	/**
	 * Applies the layout engine to a model drawing and repositions the figures
	 * on the drawing surface accordingly.
	 * 
	 * @param drawing
	 */
	void layout(ModelDrawing drawing);
}

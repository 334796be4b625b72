/*
 * Horizontal composite that KVTFigure uses as its bold header row.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.framework.Figure;

import de.elririo.gui.HorizontalCompositeFigure;

public class HeadFigure extends HorizontalCompositeFigure{
	public HeadFigure(Figure figure) {
		super(figure);
	}
}

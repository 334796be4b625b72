/*
 * Places each DefaultNodeFigure of a drawing at a random point within the size of its view,
 * keeping the figure's width and height, then has the drawing repaint what changed.
 */
package net.cybero.rmt.layout;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.awt.Dimension;
import java.awt.Point;

import net.cybero.rmt.DefaultNodeFigure;
import net.cybero.rmt.ModelDrawing;

import org.apache.log4j.Logger;

/**
 * Layout engine that places the nodes at random positions within the view.
 */
public class ArbitraryLayoutEngine implements GraphLayoutEngine
{
	public static Logger logger = Logger.getLogger(ArbitraryLayoutEngine.class);

	public void layout(ModelDrawing drawing)
	{
		Dimension containerDim = DrawPlugin.getGui().getViewContainer(drawing)
				.getSize();
		if (logger.isDebugEnabled())
		{
			logger.debug("arbitrary layout, w: " + containerDim.width + ", h: "
					+ containerDim.height);
		}
		FigureEnumeration figEnum = drawing.figures();
		while (figEnum.hasMoreElements())
		{
			Figure f = (Figure) figEnum.nextElement();
			if (f instanceof DefaultNodeFigure)
			{
				// Math.random() lies in [0,1), so x falls between 0 and the view width; for
				// example, 0.5 on an 800-wide view gives 400.
				int x = (int) Math.round(Math.random() * containerDim.width);
				int y = (int) Math.round(Math.random() * containerDim.height);
				// Resets the box to the origin at its current size, so moveBy's offset becomes the
				// absolute top-left position.
				f.displayBox(new Point(0, 0), new Point(f.displayBox().width, f
						.displayBox().height));
				f.moveBy(x, y);
			}
		}
		drawing.checkDamage();
	}
}

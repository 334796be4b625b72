package net.cybero.rmt.layout;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import java.util.Iterator;

import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.stylesheet.ontology.Style;
import net.cybero.rmt.stylesheet.ontology.Stylesheet;

import org.apache.log4j.Logger;

/**
 * Layouting the nodes based on a stylesheet.
 */
public class StylesheetLayoutEngine implements GraphLayoutEngine
{

	public static Logger logger = Logger.getLogger(StylesheetLayoutEngine.class);

	private Stylesheet stylesheet;

	public StylesheetLayoutEngine(Stylesheet stylesheet)
	{
		this.stylesheet = stylesheet;
	}

	public void layout(ModelDrawing drawing)
	{
		logger
				.debug("Apply to drawing \"" + drawing.getName()
						+ "\" the stylesheet: " + stylesheet);
		// select all
		FigureEnumeration figures = drawing.figures();
		while (figures.hasMoreElements())
		{
			Figure f = figures.nextFigure();
			if (f instanceof LayoutableFigure)
			{
				LayoutableFigure lf = (LayoutableFigure) f;
				// select styles that are applicable
				for (Iterator it = stylesheet.getAllClassifiersAsIterator(); it
						.hasNext();)
				{
					Style style = (Style) it.next();
					// Every matching style is applied in stylesheet order, so one figure can
					// receive several styles.
					if (appliesTo(style, lf))
					{
						logger.debug("Style: " + style + " applies to: "
								+ lf.getId());
						((LayoutableFigure) f).applyStyle(style);
					}
				}
			}
		}
		drawing.checkDamage();
	}

	/**
	 * Check whether the style applies to the <code>LayoutableFigure</code>:
	 * at least one of the targets set in the style (id, class, type) must
	 * match, and none of the set targets may differ.
	 * 
	 * @param style
	 * @param lf
	 * @return true only if the style can be applied to the figure
	 */
	private boolean appliesTo(Style style, LayoutableFigure lf)
	{
		// Each target counts only when the style sets it (non-null); unset targets neither match
		// nor conflict.
		boolean idMatch = style.getTargetId() != null
				&& lf.getId().equals(style.getTargetId());
		boolean classMatch = style.getTargetClass() != null
				&& lf.getClasses().contains(style.getTargetClass());
		boolean typeMatch = style.getTargetType() != null
				&& lf.getModelTypeName().equals(style.getTargetType());

		boolean idDiff = style.getTargetId() != null
				&& !lf.getId().equals(style.getTargetId());
		boolean classDiff = style.getTargetClass() != null
				&& !lf.getClasses().contains(style.getTargetClass());
		boolean typeDiff = style.getTargetType() != null
				&& !lf.getModelTypeName().equals(style.getTargetType());
		// All set targets must agree. Example: a style targeting id "a" and class "b" does not
		// apply to a figure with id "a" that lacks class "b". A style with no targets set applies
		// to nothing.
		return (idMatch || classMatch || typeMatch) && !(idDiff || classDiff
				|| typeDiff);
	}
}

/*
 * Wraps a drawing figure together with its agentName attribute and the width and height of the
 * slot it should fill. It forwards display-box updates to the figure and keeps the last box so
 * that toString can report it.
 */
package de.elririo.agent.mapaplatform.plugin;

import CH.ifa.draw.framework.Figure;

import java.awt.Dimension;
import java.awt.Point;

public class DynamicFigure
{
	protected int width;
	protected int height;
	protected Figure figure;
	
	/** Die technische ID des Agenten (Attribut agentName) */
	protected String name;
	
	/** Die Position auf dem Grid (PlatformGrid) */
	private Point location;
	
	/** Die rechte untere Ecke innerhalb des Grids */
	private Point corner;

	/**
	 * A non-null dimensionOfFigure (the slot size) takes precedence; otherwise the figure's own
	 * size is used.
	 */
	public DynamicFigure(Figure figure, Dimension dimensionOfFigure)
	{
		this.figure = figure;
		name = (String) figure.getAttribute("agentName");
		
		Dimension dimension = figure.size();
		if (dimensionOfFigure != null)
		{
			dimension = dimensionOfFigure;
		}
		width = (int) dimension.width;
		height = (int) dimension.height;
	}

	/**
	 * Stores the given Point references as they are, not copies.
	 */
	public void basicDisplayBox(Point locationPlatformGrid, Point corner)
	{
		figure.basicDisplayBox(locationPlatformGrid, corner);
		
		location = locationPlatformGrid;
		this.corner = corner;
	}

	public String toString()
	{
		return name+" : "+location+" --> "+
			corner+" (width "+width+" / height "+height+")";
	}
	
}

/*
 * A composite figure that places agent grid figures in rows described by slot maps, centred on a
 * platform grid figure. layout groups the children by row using their agentName attribute and
 * wraps each one in a DynamicFigure sized to its slot width and row height. It then walks the rows
 * left to right and top to bottom, assigning display boxes. DynamicGrid calls setDimensions,
 * setSizeSlots and arrange after adding the children, so the slots are in place before layout
 * reads them.
 */
package de.elririo.agent.mapaplatform.plugin;

import CH.ifa.draw.framework.Figure;

import de.elririo.gui.SimpleCompositeFigure;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

public class DynamicGridFigure extends SimpleCompositeFigure
{
	
	private ArrayList<HashMap<String,Integer>> slots;
	
	private ArrayList<GridFigure> gridFigures;

	/** Die Position auf dem Grid (PlatformGrid) */
	protected Point locationPlatformGrid;
	
	/** Die rechte untere Ecke innerhalb des Grids */
	protected Point cornerPlatformGrid;
	
	protected String name;
	
	private GridFigure platformGridFigure;
	
	/**
	 * Leaves every field null, so a figure built this way has no slots or platform grid for layout
	 * to use.
	 */
	protected DynamicGridFigure()
	{
	}
	
	
	public DynamicGridFigure(int width, int height, GridFigure platformGrid, String name)
	{
		gridFigures = new ArrayList<GridFigure>();
		locationPlatformGrid = platformGrid.getDisplayBox().getLocation();
		// Holds the maximum width and height, not a screen point; getY uses its y value as the
		// platform grid's height.
		cornerPlatformGrid = new Point(width, height);
		platformGridFigure = platformGrid;
		this.name = name;
	}

	public void setDimensions(Dimension dimension)
	{
		fDisplayBox.width = dimension.width;
		fDisplayBox.height = dimension.height;
	}
	
	public void setSizeSlots(ArrayList<HashMap<String,Integer>> slots)
	{
		this.slots = slots;
	}
	
	public void addGridFigure(GridFigure gridFigure)
	{
		gridFigures.add(gridFigure);
	}
	
	/**
	 * Adds the collected grids as children in insertion order, skipping null entries left by
	 * failed creation.
	 */
	public void arrange()
	{
		for (int i = 0; i < gridFigures.size(); i++) 
		{
			if (gridFigures.get(i) != null)
			{
				this.add(gridFigures.get(i));
			}
		}
	}
	
	public void setLocationPlatformGrid(Point location)
	{
		locationPlatformGrid = location;
	}

	public void setCornerPlatformGrid(Point corner)
	{
		cornerPlatformGrid = corner;
	}
	
	/**
	 * locationPlatformGrid serves as a moving cursor. Rows are visited from 0 upward and the walk
	 * stops at the first missing row number, so figures without a slot (row -1) are not
	 * positioned. Example: origin (100, 50), row 0 widths 60 and 70, row height 85: boxes
	 * (100,50)-(160,135) and (160,50)-(230,135); row 1 starts at y = 135.
	 */
	@Override
	protected void layout() 
	{
		HashMap<Integer, ArrayList<DynamicFigure>> allFigures = getAllFigures();
		int count = 0;
		locationPlatformGrid.x = getX();
		locationPlatformGrid.y = getY();
		while (allFigures.containsKey(count)) 
		{
			ArrayList<DynamicFigure> figuresInRow = allFigures.get(count);
			for (int i = 0; i < figuresInRow.size(); i++)
			{
				Point corner = new Point(
						locationPlatformGrid.x + figuresInRow.get(i).width, 
						locationPlatformGrid.y + figuresInRow.get(i).height);
				figuresInRow.get(i).basicDisplayBox(locationPlatformGrid, corner);
				
				locationPlatformGrid.x += figuresInRow.get(i).width;
				if (i+1 == figuresInRow.size())
				{
					locationPlatformGrid.x = getX();
					// Each figure in a row carries the row's height, so advancing by the last
					// figure's height moves down one full row.
					locationPlatformGrid.y += figuresInRow.get(i).height;
				}
			}
			count++;
		}
		super.layout();	 
	}
	
	/**
	 * Centres the grid horizontally on the platform grid, clamped so that a wider grid starts at
	 * the platform's left edge. Example: platform x 0 and width 400 with a grid 130 wide give 135.
	 */
	private int getX()
	{
		int startPlatformGridAtX = platformGridFigure.displayBox().x;
		int platformGridWidth = platformGridFigure.displayBox().width;
		
		int dynamicGridWidth = this.fDisplayBox.width;
		
		int offset = Math.max(0, (platformGridWidth / 2) - (dynamicGridWidth / 2));
		
		return startPlatformGridAtX + offset;
				
	}
	
	/**
	 * Centres vertically with no clamping: a platform height of 160 and a grid 190 high give 15
	 * pixels above the platform's top.
	 */
	private int getY()
	{
		int platformGrid = cornerPlatformGrid.y / 2;
		int dynamicGrid = this.fDisplayBox.height / 2;
		int tmp = platformGrid - dynamicGrid;
		return tmp+ platformGridFigure.displayBox().y;
	}
	
	/**
	 * Rebuilt on every layout from the current children and slots.
	 */
	private HashMap<Integer,ArrayList<DynamicFigure>> getAllFigures()
	{
		HashMap<Integer,ArrayList<DynamicFigure>> dynamicFigures = 
			new HashMap<Integer,ArrayList<DynamicFigure>>();
		Figure figure = null;
		DynamicFigure dynamicFigure;
		for (Enumeration<?> figenumeration = figures();
				figenumeration.hasMoreElements();
				) 
		{
			figure = (Figure) figenumeration.nextElement();
			int row = getRowOfFigure(figure);
			dynamicFigure = new DynamicFigure(figure, getDimensionOfFigure(figure));
			dynamicFigures = addToMap(dynamicFigures, dynamicFigure, row);
			
		}
		return dynamicFigures;
	}
	
	/**
	 * Starts a new list for a row not seen before, otherwise appends to the existing list; the
	 * same map is returned.
	 */
	private HashMap<Integer, ArrayList<DynamicFigure>> addToMap(HashMap<Integer, 
		ArrayList<DynamicFigure>> map, DynamicFigure dynamicFigure, int row)
	{
		
		ArrayList<DynamicFigure> dynamicFigures = new ArrayList<DynamicFigure>();
		if (map.containsKey(row))
		{
			dynamicFigures = map.get(row);
		}
		
		dynamicFigures.add(dynamicFigure);
		
		map.put(row, dynamicFigures);
		
		return map;
	}
	
	/**
	 * Width comes from the figure's own slot entry and height from its row's "maxHeightRow". The
	 * method returns null when the name is in no slot, and DynamicFigure then falls back to the
	 * figure's own size.
	 */
	private Dimension getDimensionOfFigure(Figure figure)
	{
		String name = (String)figure.getAttribute("agentName");
		for (int i = 0; i < slots.size(); i++) 
		{
			if (slots.get(i).containsKey(name)) 
			{
				return new Dimension(slots.get(i).get(name), slots.get(i).get("maxHeightRow"));
			}
		}
		return null;
	}
	
	/**
	 * Index of the first row whose slot contains the figure's agentName, or -1 if none does.
	 */
	private int getRowOfFigure(Figure figure)
	{
		String name = (String)figure.getAttribute("agentName");
		for (int i = 0; i < slots.size(); i++)
		{
			if (slots.get(i).containsKey(name))
			{
				return i;
			}
		}
		return -1;
	}
	
	
	/**
	 * Checks if any of the underlying figures need to be laid out.
	 * 
	 * @see #layout()
	 */
	protected boolean needsLayout() {
		return (!size().equals(calcExtent()));
	}

	/**
	 * Calculates the maximum width and height of all figures
	 * with a 'parent' attribute set to <code>true</code>,
	 * i.e. any figures which block a certain display area.
	 */
	private Dimension calcExtent() 
	{
		Figure figure = null;
		Enumeration<?> figenumerationMAX = figures();
		Dimension extentMAX = new Dimension(0, 0);
		while (figenumerationMAX.hasMoreElements())
		{
			figure = (Figure) figenumerationMAX.nextElement();
			Dimension figureDim = figure.size();
			boolean parent;
			if (figure.getAttribute("parent") != null) 
			{
				parent = ((Boolean) figure.getAttribute("parent")).booleanValue();
			}
			else 
			{
				parent = false;
			}
			// Figures with parent attribute set to false will
			// not block any display area
			if (parent) 
			{
				extentMAX.width = Math.max(extentMAX.width, figureDim.width);
				extentMAX.height = Math.max(extentMAX.height, figureDim.height);
			}
		}
		return extentMAX;
	}
	
	
	@Override
	public String toString() 
	{
		StringBuffer buffer = new StringBuffer();
	    buffer.append("DynamicGridFigure ["+name+"] --> "+displayBox());
	    return buffer.toString();
	}
	
}

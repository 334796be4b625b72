/*
 * Packs agent image figures into rows that fit a maximum width and height, searches for the
 * largest scale factor at which all of them fit, and then builds a DynamicGridFigure from the
 * resulting row "slots". The packing state (current row width, height used, tallest figure in the
 * row) is held in static fields shared by every instance. Each pass, scaled or getSlots, depends
 * on reset having cleared that state first. arrange chooses the scale; getDynamicGridFigure then
 * recreates the figures at that scale, computes the slots and total size, and hands them to the
 * grid figure.
 */
package de.elririo.agent.mapaplatform.plugin;

import de.elririo.agent.mapaplatform.AssignedAgent;
import de.elririo.agent.platform.Agent;
import de.elririo.application.SimulatorPlugin;
import de.elririo.gui.NetInstanceHandle;
import de.elririo.net.NetInstance;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class DynamicGrid
{
	
	private Logger logger = Logger.getLogger(DynamicGrid.class);

	private SimulatorPlugin simPlugin;
	
	private String imagePath;
	
	private static int column = 1;

	private static int row = 0;
	
	/**
	 * Height of the tallest figure in the current row, plus cellpadding.
	 */
	private static int maxHeightRow = 0;

	/**
	 * Width used so far in the current row, including padding between figures.
	 */
	private static int widthTmp = 0;

	/**
	 * Total height of the rows already closed, including row padding.
	 */
	private static int heightTmp = 0;

	private static int widthMax = 140;
	
	private static int heightMax = 160;
	
	private static int cellpadding = 5;
	
	/**
	 * Static list replaced by the constructor and by getDynamicGridFigure, so the most recent call
	 * decides which figures get packed.
	 */
	private static ArrayList<MapaImageFigure> mapaImageFigures;
	
	private GridFigure platformGrid;
	
	/**
	 * Also overwrites the static size limits, so the last constructed instance sets the limits for
	 * every instance.
	 */
	public DynamicGrid(int width, int height, String imagePath, GridFigure platformGrid)
	{
		reset();
		widthMax = width;
		heightMax = height;
		mapaImageFigures =  new ArrayList<MapaImageFigure>();
		simPlugin = SimulatorPlugin.getCurrent();
		this.imagePath = imagePath;
		this.platformGrid = platformGrid;
	}

	/**
	 * Padding is added only while it still fits. Example: with widthMax 140, adding 60 gives 65
	 * and then adding 70 gives 140. The row height becomes the larger of the current value and
	 * height + 5.
	 */
	public static void add(double width, double height)
	{
		widthTmp = widthTmp + (int)width;
		if (widthTmp + cellpadding <= widthMax)
		{
			widthTmp = widthTmp + cellpadding;
		}
		maxHeightRow = Math.max(maxHeightRow, (int)height+cellpadding);
	}
	
	/**
	 * Simulates packing every figure at the given scale and returns false as soon as a figure or
	 * the total row height does not fit. A figure that overflows the current row closes that row,
	 * adds row padding and is retried on the fresh row. Example with widthMax 140 and widths 60
	 * and 100: 60 is placed (widthTmp 65); 65 + 100 > 140 closes the row; 100 is then placed on
	 * row two.
	 */
	public boolean scaled(double scale)
	{

		reset();
		
		StringBuffer tmpTest = new StringBuffer(); 
		
		for (int i = 0; i < mapaImageFigures.size(); i++)
		{

			MapaImageFigure mapaImageFigure = mapaImageFigures.get(i);
			int width = mapaImageFigure.size().width;
			
			// A figure wider than the whole grid could never fit on any row; returning here also
			// keeps the retry below from looping on an empty row forever.
			if (width * scale > widthMax) 
			{
				if (logger.isDebugEnabled())
				{
					logger.error("DynamicGrid.scaled : width*scale > widthMax");
				}
				return false;
			}
			else if (widthTmp + width*scale <= widthMax)
			{
				// The text built here is used only for the info log.
				String orig = (width*scale == width) ? "" : 
					" (original "+width+")"; 
				tmpTest.append("|\t"+(int)(width*scale)+orig+"\t");
				add(width*scale, mapaImageFigure.size().height*scale);
				column++;
				// The last figure closes the final row here, because no later overflow would do
				// it.
				if (i+1 == mapaImageFigures.size())
				{
					if(!checkHeight())
					{
						return false;
					}
					tmpTest.append("| == "+widthTmp+" (~"+(widthTmp + (int)(width*scale))+")"+"\n");
				}
			}
			else
			{
				tmpTest.append("| == "+widthTmp+" (~"+(widthTmp + (int)(width*scale))+")"+"\n");
				row++;
				column = 1;
				widthTmp = 0;
				if(!checkHeight())
				{
					return false;
				}
				if (heightTmp + cellpadding <= heightMax)
				{
					heightTmp = heightTmp + cellpadding;
				}
				// Steps back so the same figure is tried again on the new row.
				i--;
			}
		}
		if (logger.isInfoEnabled() && (mapaImageFigures.size() > 0))
		{
			logger.info("DynamicGrid.scaled : "+tmpTest.toString());
		}
		return true;
	}
	
	/**
	 * Commits the current row's height if it still fits within heightMax and starts a new row
	 * height at 0; otherwise it reports failure and changes nothing.
	 */
	private boolean checkHeight()
	{
		if (heightTmp + maxHeightRow <= heightMax)
		{
			heightTmp = heightTmp + maxHeightRow;
			maxHeightRow = 0;
		}
		else
		{
			if (logger.isDebugEnabled())
			{
				logger.error("DynamicGrid.checkHeight heightTmp + maxHeightRow > heightMax");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Produces one map per row from the figures' current sizes, mapping agent name to width plus a
	 * "maxHeightRow" entry. A figure is always accepted on an empty row, even if it is too wide,
	 * so the loop always moves forward. A row closed while its height no longer fits heightMax
	 * gets no "maxHeightRow" entry. The caller must reset the static state first.
	 */
	public static ArrayList<HashMap<String,Integer>> getSlots()
	{
		ArrayList<HashMap<String,Integer>> slots = new ArrayList<HashMap<String,Integer>>();
		HashMap<String,Integer> row = new HashMap<String,Integer>();
		
		for (int i = 0; i < mapaImageFigures.size(); i++)
		{

			int width = mapaImageFigures.get(i).size().width;
			String name = mapaImageFigures.get(i).getAgentName();
			
			if (widthTmp + width <= widthMax || row.isEmpty())
			{
				row.put(name, width);
				add(width, mapaImageFigures.get(i).size().height);
				column++;
				if (i+1 == mapaImageFigures.size())
				{
					row.put("maxHeightRow", maxHeightRow);
					slots.add(row);
					row = new HashMap<String,Integer>();
				}
			}
			else
			{
				if (heightTmp + maxHeightRow <= heightMax)
				{
					heightTmp = heightTmp + maxHeightRow;
					row.put("maxHeightRow", maxHeightRow);
					maxHeightRow = 0;
				}
				if (heightTmp + cellpadding <= heightMax)
				{
					heightTmp = heightTmp + cellpadding;
				}
				slots.add(row);
				row = new HashMap<String,Integer>();
				widthTmp = 0;
				i--;
			}
		}
		return slots;
	}
	
	private static void reset()
	{
		column = 1;
		row = 0;
		maxHeightRow = 0;
		widthTmp = 0;
		heightTmp = 0;
	}
	
	public void addFigure(MapaImageFigure agentFig)
	{
		mapaImageFigures.add(agentFig);
	}
	
	/**
	 * Tries 1.0, 0.9 and so on down to about 0.5, and returns the first factor at which scaled
	 * succeeds, or -1 if none fits.
	 */
	public double arrange()
	{
		if (logger.isInfoEnabled())
		{
			logger.info("\n****************ARRANGE  "+
				widthMax+" x "+heightMax);
		}
		
		boolean done = false;

		double i = 1;
		while(i >= 0.5)
		{
			done = this.scaled(i);
			if (logger.isInfoEnabled())
			{
				logger.info("      SCALE FACTOR   "+i);
			}
			if (done)
			{
				if (logger.isInfoEnabled())
				{
					logger.info("****************************\n");
				}
				return i;
			}
			i = i - 0.1;
			reset();
		}
		if (logger.isInfoEnabled())
		{
			logger.info("****************************\n");
		}
		return -1;
	}
	
	/**
	 * The figures are recreated here at scaleFactor, so getSlots packs them at their scaled sizes.
	 * A null enumeration yields an empty grid figure. Each element is cast to AssignedAgent.
	 */
	public DynamicGridFigure getDynamicGridFigure(double scaleFactor, Enumeration<Agent> agents, String gridName)
	{
		DynamicGridFigure dynamicGridFigure = new DynamicGridFigure(widthMax, heightMax, platformGrid, gridName);
		
		reset();
		mapaImageFigures =  new ArrayList<MapaImageFigure>();
		int count = 0;
		while((agents != null) && (agents.hasMoreElements())) 
		{
			AssignedAgent agent = (AssignedAgent)agents.nextElement();
			MapaImageFigure agentFig = MapaImageFigure.getFigure(agent, scaleFactor, 1.0, imagePath);
			// Appending the counter makes every name unique, so agents with the same name still
			// get separate slot keys.
			String name = agent.getName()+count;
			agentFig.setAgentName(name);
			addFigure(agentFig);
			dynamicGridFigure.addGridFigure(getGridFigure(agent, name, agentFig));
			count++;
		}
		ArrayList<HashMap<String,Integer>> slots = getSlots();
		if (logger.isInfoEnabled())
		{
			for (int i = 0; i < slots.size(); i++) 
			{
				logger.info("ROW "+i+" : ");
				for (String key : slots.get(i).keySet()) 
				{
					logger.info(" key "+key+" --> "+ slots.get(i).get(key));
				}
				logger.info("");
			}
		}
		// The grid figure's layout later looks up each child's slot by its agentName attribute,
		// which getGridFigure sets.
		dynamicGridFigure.setDimensions(calcMaxDimension(slots));
		dynamicGridFigure.setSizeSlots(slots);
		dynamicGridFigure.arrange();
		dynamicGridFigure.setAttribute("name",gridName);
		return dynamicGridFigure;
	}
	
	/**
	 * Width is the widest row's sum of figure widths, without padding, and height is the sum of
	 * the rows' "maxHeightRow" values. Example: rows {a:60, b:70, maxHeightRow:85} and {c:100,
	 * maxHeightRow:105} give 130x190.
	 */
	private Dimension calcMaxDimension(ArrayList<HashMap<String, Integer>> slots)
	{
		Dimension dimension = new Dimension();
		int gridWidth = 0;
		int gridHeight = 0;
		for (int i = 0; i < slots.size(); i++) 
		{
			int tmpWidth = 0;
			int tmpHeight = 0;
			for (String key : slots.get(i).keySet()) 
			{
				if (key.equals("maxHeightRow")) 
				{
					tmpHeight = Math.max(tmpHeight, slots.get(i).get(key));
				}
				else 
				{
					tmpWidth = tmpWidth + slots.get(i).get(key);
				}
			}
			gridWidth = Math.max(tmpWidth,gridWidth);
			gridHeight += tmpHeight;
		}
		dimension.height = gridHeight;
		dimension.width = gridWidth;
		return dimension;
	}
	
	/**
	 * Sets agentName on the image figure, because the grid figure uses it to find the slot. A
	 * click handle is added only when the agent has a net instance. On any exception the error is
	 * logged and null is returned, and DynamicGridFigure.arrange skips null entries.
	 */
	private GridFigure getGridFigure(AssignedAgent agent, String name, MapaImageFigure agentFig)
	{
		
		try
		{
			NetInstance netInstance = agent.getInstance();
			agentFig.setAttribute("agentName", name);
			GridFigure agentGrid = new GridFigure(name);
			agentGrid.add(agentFig);
			if (netInstance != null)
			{
				agentGrid.addClickHandle(
					new NetInstanceHandle(
						agentFig, 
						agentFig.displayBox(), 
						simPlugin.wrapInstance(netInstance)
					)
				);
			}
			return agentGrid;
		}
		catch (Exception e)
		{
			logger.error("DynamicGrid.getGridFigure", e);
		}
		return null;
	}
	
}

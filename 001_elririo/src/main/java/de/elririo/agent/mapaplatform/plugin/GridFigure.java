/*
 * Builds a composite figure whose size is the largest width and height among the children flagged
 * with the boolean attribute "parent", then places every child at the left edge of the box,
 * centred vertically. The two-argument constructor runs layout once after adding the first child;
 * children added later need another layout call. needsLayout reports when the stored size no
 * longer matches the computed extent. Children without the flag are still positioned but do not
 * enlarge the box.
 */
package de.elririo.agent.mapaplatform.plugin;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.ParentFigure;

import de.elririo.gui.ClickHandle;
import de.elririo.gui.SimpleCompositeFigure;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * A GridFigure is a composite figure which arranges figures contained on a grid.<br>
 * The main purpose of this class is to display an agent or a platform.
 *
 */
public class GridFigure extends SimpleCompositeFigure implements ParentFigure {

	private static final long serialVersionUID = -1501968783151829812L;

	/** Short name of the grid */
    private String name;

    /**
     * Creates an empty GridFigure with the given name.
     * @param name Short name of the GridFigure.
     */
    protected GridFigure(String name) {
        this.name = name;
    }

    /**
     * Creates a GridFigure and initialises it. Adds a new Figure as input.
     * @param name Short name of the GridFigure.
     * @param fig Figure that is added to the GridFigure.
     */
    public GridFigure(String name, Figure fig) {
        this.name = name;
        this.add(fig);
        layout();
    }

    /**
     * Arranges the figures in the GridFigure.
     */
    @Override
	protected void layout() {
        Dimension extent = calcExtent();

        // Only the size is replaced and the top-left corner is kept, so the figure does not move
        // during layout.
        fDisplayBox.width = extent.width;
        fDisplayBox.height = extent.height;

        Enumeration<?> figenumeration = figures();
        // location.x is never advanced in the loop, so every child starts at the box's left edge
        // and children overlap instead of lining up side by side.
        Point location = fDisplayBox.getLocation();
        while (figenumeration.hasMoreElements()) {
            Figure figure = (Figure) figenumeration.nextElement();
            Dimension figureDim = figure.size();
            // Centres each child vertically. A child taller than the box gets offset 0: a box
            // height of 30 and a child height of 100 give max(0, -35) = 0, so the child extends
            // below the box.
            location.y = fDisplayBox.y + Math.max(0, (fDisplayBox.height - figureDim.height) / 2);
            
            Point corner = new Point(location.x + figureDim.width, location.y + figureDim.height);
            figure.basicDisplayBox(location, corner);
        }
        // Runs after the children are placed so the superclass works with their final positions.
        super.layout();
    }

    /**
     * Returns the Vector containing the ClickHandles.
     * @return the fClickHandles.
     */
	public Vector<ClickHandle> getClickHandles() {
        return fClickHandles;
    }

    /**
     * Returns the DisplayBox (the bounding rectangle of the figure). 
     */
	public Rectangle getDisplayBox() {
        return fDisplayBox;
    }

    /**
     * Returns true if the current size differs from the calculated extent, else false.
     */
    protected boolean needsLayout() {
        // Compares the current size with calcExtent, so adding or resizing a flagged child makes
        // this true until layout runs again.
        return !size().equals(calcExtent());
    }

    /**
     * Calculates the BoundingBox size for the GridFigure.
     * @return Returns the Dimension (width and height) of the bounding box.
     */
    private Dimension calcExtent() {
    	Enumeration<?>figenumerationMAX = this.figures();
		Dimension extentMAX = new Dimension(0, 0);
		
	    while (figenumerationMAX.hasMoreElements()) {
	    	Figure figure = (Figure) figenumerationMAX.nextElement();
	    	Dimension figureDim = figure.size();
	    	boolean parent = false;
	    	
	    	// A missing attribute counts as false, and any value stored under "parent" must be a
	    	// Boolean for the cast to succeed.
	    	if (figure.getAttribute("parent") != null) {
	    		parent = (Boolean) figure.getAttribute("parent");
	    	}
	    	
	    	// Example: a flagged 40x30 image and an unflagged 100x100 child give an extent of
	    	// 40x30. With no flagged children the extent is 0x0.
	    	if (parent) {
	    		extentMAX.width = Math.max(extentMAX.width, figureDim.width);
	    		extentMAX.height = Math.max(extentMAX.height, figureDim.height);
	    	}
	    }
        return extentMAX;
    }

    /**
     * Returns a detailed String representation of the GridFigure.
     */
    @Override
	public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("GridFigure [name == " + name + "] : "
                      + this.displayBox());

        return buffer.toString();
    }

}

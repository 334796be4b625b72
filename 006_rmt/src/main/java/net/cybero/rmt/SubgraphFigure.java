/*
 * Groups node figures and nested subgraph figures into one net component, keeping each kind in its
 * own set. It draws itself as a rectangle, rounded rectangle or ellipse over its display box. The
 * fill and the outline both build their geometry through getShape, so they share one outline. When
 * an attached figure is removed, it is detached and, if it is a default node figure, also dropped
 * from the node set.
 */
package net.cybero.rmt;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.util.ColorMap;

import de.elririo.netcomponents.NetComponentFigure;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.cybero.rmt.layout.LayoutableFigure;
import net.cybero.rmt.stylesheet.ontology.FigureShape;
import net.cybero.rmt.stylesheet.ontology.LineStyle;
import net.cybero.rmt.stylesheet.ontology.RectangleShape;
import net.cybero.rmt.stylesheet.ontology.Style;

import org.apache.log4j.Logger;

public class SubgraphFigure extends NetComponentFigure implements GraphConstruct, LayoutableFigure {
	public static Logger logger = Logger.getLogger(SubgraphFigure.class);
	private Rectangle fDisplayBox;
	private FigureShape shape;
	private String id;
	/**
	 * Hash sets keep membership free of duplicates: adding the same node twice leaves one entry,
	 * and removing an absent one does nothing.
	 */
	private Set<NodeFigure> nodes = new HashSet<>();
	private Set<SubgraphFigure> subgraphs = new HashSet<>();
	private Set<DefaultRelationConnection> edges;
	{
	    // The instance initializer sets a rectangle shape before any constructor body runs, so
	    // getShape has a shape to read.
	    shape = new RectangleShape();
	}
	public SubgraphFigure() {
		super();
	}

	/**
	 * Returns the field itself, so a caller's changes alter this figure's membership.
	 */
	public Set<NodeFigure> getNodes() {
		return nodes;
	}

	/**
	 * Returns the subgraphs contained in this figure.
	 */
	public Set<SubgraphFigure> getSubgraphs() {
		return subgraphs;
	}

	/**
	 * Fills the shape of the subgraph figure if its frame color is not
	 * transparent.
	 */
	@Override
	public void drawBackground(Graphics g) {
		// A transparent frame color skips the fill; otherwise the fill uses the graphics context's
		// current color.
		if (!ColorMap.isTransparent(getFrameColor())) {
			Graphics2D g2 = (Graphics2D) g;
			g2.fill(getShape());
		}
	}


	/**
	 * Draws the outline of the shape of the subgraph figure.
	 */
	@Override
	public void drawFrame(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.draw(getShape());
    }

	/**
	 * Unknown frame names fall back to a plain rectangle; for example, a 100x50 box named
	 * "round-rectangle-shape" gets corners with a 20-pixel arc width and height.
	 */
	private Shape getShape() {
		Shape s;
		Rectangle r = displayBox();
		// TODO complete list
		switch (shape.getFrame()) {
		case "round-rectangle-shape":
			s = new RoundRectangle2D.Float(r.x, r.y, r.width, r.height, 20, 20);
			break;
		case "ellipse-shape":
			s = new Ellipse2D.Float(r.x, r.y, r.width, r.height);
			break;
		case "rectangle-shape":
		default:
			s = new Rectangle2D.Float(r.x, r.y, r.width, r.height);
		}
		return s;
	}

	@Override
	public void applyStyle(Style style) {
	}


	/**
	 * Maps a line style name to space-separated numbers, for example "dash-dotted-line" gives "7 3
	 * 1 3"; solid and unknown names give an empty string.
	 */
	private String getLineStyle(LineStyle s) {
		String lineType = s.getFrame();
		switch (lineType) {
		case "dashed-line":
			return "10";
		case "dotted-line":
			return "1 2";
		case "medium-dashed-line":
			return "15 10";
		case "long-dashed-line":
			return "20";
		case "dash-dotted-line":
			return "7 3 1 3";
		case "solid-line":
		default:
			return "";
		}
	}


	@Override
	public String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	@Override
	// TODO insert graphname
	public String getModelTypeName() {
		return "";
	}

	@Override
	// TODO insert graph extensions
	public List<String> getClasses() {
		return Arrays.asList();
	}

	public void addSubgraphFigure(SubgraphFigure sgf) {
		subgraphs.add(sgf);
	}

	public void removeSubgraphFigure(SubgraphFigure sgf) {
		subgraphs.remove(sgf);
	}

    @Override
	public void removeNodeFigure(NodeFigure f) {
		nodes.remove(f);
	}

    @Override
    public void addNodeFigure(NodeFigure nodeFigure) {
        nodes.add(nodeFigure);
        if(!getAttached().contains(nodeFigure)) {};
    }

    public void addNodeFigures(Collection<NodeFigure> nfc) {
        nfc.stream().forEach(nf -> addNodeFigure(nf));
    }

    @Override
    public void figureRemoved(FigureChangeEvent e) {
        // The figure is detached before the type check, so figures that are not nodes are detached
        // too.
        Figure removed = e.getFigure();
        getAttached().remove(removed);
        if(removed instanceof DefaultNodeFigure)
            removeNodeFigure((DefaultNodeFigure)removed);
        invalidate();
        changed();
    }


}

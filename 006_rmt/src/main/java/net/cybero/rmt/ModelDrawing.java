/*
 * Keeps node figures and relation connections in two concurrent sets beside the standard figure
 * list, updated through add, remove and figureRemoved, and turns them into an ontology Model.
 * exportModel and assignIds both number the nodes from a counter that only grows. They then build
 * each relation's from and to references out of its end nodes' IDs and connector channels.
 * applyStyle sends a style to each figure whose frame matches the style's target type. The
 * remaining members hold a sync file path and the file filters looked up by this class's name.
 */
package net.cybero.rmt;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.DrawingTypeManager;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FilterContainer;
import CH.ifa.draw.io.SimpleFileFilter;
import CH.ifa.draw.standard.StandardDrawing;

import de.elririo.agent.repr.common.KVT;
import de.elririo.agent.repr.common.KVTFactory;
import de.elririo.agent.repr.common.VTSequence;

import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.cybero.rmt.layout.LayoutableFigure;
import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.DefaultModel;
import net.cybero.rmt.ontology.Model;
import net.cybero.rmt.ontology.Position;
import net.cybero.rmt.ontology.Relation;
import net.cybero.rmt.stylesheet.ontology.Style;

import org.apache.log4j.Logger;

/**
 * A drawing that remembers which figures are direct children of the drawing (nodes/relations) and assigns IDs.
 */
public class ModelDrawing extends StandardDrawing implements LayoutableFigure {
	
	public static Logger logger = Logger.getLogger(ModelDrawing.class);


    private static FilterContainer filterContainer;
	private String id;
	private String modelType;
	private Set<NodeFigure> nodes;
	private Set<RelationConnection> edges;
	/**
	 * The next ID to hand out. It is never reset, so if one export of three nodes gives 0, 1 and
	 * 2, the next gives 3, 4 and 5.
	 */
	private int idCnt = 0;
	private File syncfile;
	
	public ModelDrawing() {
		super();
		// Concurrent sets let the parallel streams in addAll and removeAll add and remove at the
		// same time.
		nodes = Collections.newSetFromMap(new ConcurrentHashMap<NodeFigure, Boolean>());
		edges = Collections.newSetFromMap(new ConcurrentHashMap<RelationConnection, Boolean>());
	}
	
	public NodeFigure getNode(String id) {
		// Linear search over the node set. It returns null when no node has the ID, and an
		// arbitrary one of several if IDs repeat.
		return nodes.parallelStream().filter(p -> p.getId().equals(id)).findAny().orElse(null);
	}
	
	public Set<NodeFigure> getNodes() {
		// Returns the live set, so changes made through it bypass add and remove and the listener
		// registration they do.
		return nodes;
	}

	public Set<RelationConnection> getEdges() {
		return edges;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setModelTypeName(String modelType) {
		this.modelType = modelType;
	}
	
	@Override
	public String getModelTypeName() {
		return modelType;
	}
	
	/* (non-Javadoc)
	 * @see CH.ifa.draw.standard.CompositeFigure#add(CH.ifa.draw.framework.Figure)
	 */
	@Override
	public Figure add(Figure figure) {
		// Only nodes and relations are tracked and listened to. Other figures, such as text
		// labels, go only into the superclass list.
		if (figure instanceof NodeFigure) {
			nodes.add((NodeFigure) figure);
			figure.addFigureChangeListener(this);
		} else if (figure instanceof RelationConnection) {
			edges.add((RelationConnection) figure);
			figure.addFigureChangeListener(this);
		}
		return super.add(figure);
	}
	
	// called from parallel streams, so the counter must be updated atomically
	private synchronized String assignId() {
		return "" + idCnt++;
	}
	
	@Override
	public Figure remove(Figure figure) {
		if (figure instanceof NodeFigure) {
			nodes.remove((NodeFigure) figure);
		} else if (figure instanceof RelationConnection) {
			edges.remove(figure);
		}
		return super.remove(figure);
	}

	/**
	 * Adds all components to this composite figure.
	 */
	public void addAll(List<NodeFigure> newNF) {
		newNF.parallelStream().forEach(nf -> add(nf));
	}
	
	/**
	 * Removes the given node figures from this composite figure.
	 */
	public void removeAll(List<NodeFigure> remNF) {
		remNF.parallelStream().forEach(nf -> remove(nf));
	}

	public Model exportModel() {
		KVT kvt = null;
		// A known model type name can supply a specialised Model from KVTFactory. Otherwise, or if
		// the result is not a Model, a DefaultModel is used.
		if (getModelTypeName() != null)  {
			kvt = KVTFactory.forFrame(getModelTypeName());
		}
		Model m;
		if (kvt != null && kvt instanceof Model) {
			m = (Model) kvt;
		} else {
			m = new DefaultModel();
		}
		// Nodes are numbered in a full pass that finishes before the relation pass starts.
		m.setClassifiers(new VTSequence(getNodes().stream().map(nf -> {
			Classifier n = (Classifier) nf.getClassifier();
			n.setId(assignId());
			Enumeration<Figure> figures = figures();
			while (figures.hasMoreElements()) {
				Figure f = figures.nextElement();
				// Every figure is scanned for a TextFigure whose parent is this node, and if
				// several match, the last one's text wins.
				if (f instanceof TextFigure && ((TextFigure) f).parent() == nf) {
					n.setText(((TextFigure) f).getText());
				}
			}
			Rectangle db = nf.displayBox(); 
			// Only the top-left corner of the display box is saved, not its size.
			Position p = new Position(db.x, db.y);
			n.setPosition(p);
			return n;
		}).collect(Collectors.toList())));
		m.setRelations(new VTSequence(getEdges().stream().map(rc -> {
			Relation r = (Relation) rc.getRelation();
			NodeFigure start = (NodeFigure) rc.startFigure();
			Connector startPort = rc.start();
			// A port connector with a channel ID yields "node:channel", e.g. "4:out". Any other
			// connector yields the bare node ID.
			if (startPort instanceof PortConnector && ((PortConnector) startPort).getChannelId() != null) {
				r.setFrom(start.getId() + ":" + ((PortConnector) startPort).getChannelId());
			} else {
				r.setFrom(start.getId());
			}
			NodeFigure end = (NodeFigure) rc.endFigure();
			Connector endPort = rc.end();
			if (endPort instanceof PortConnector && ((PortConnector) endPort).getChannelId() != null) {
				r.setTo(end.getId() + ":" + ((PortConnector) endPort).getChannelId());
			} else {
				r.setTo(end.getId());
			}
			Enumeration<Figure> figures = figures();
			while (figures.hasMoreElements()) {
				Figure f = figures.nextElement();
				if (f instanceof TextFigure && ((TextFigure) f).parent() == rc) {
					r.setText(((TextFigure) f).getText());
				}
			}
			return r;
		}).collect(Collectors.toList())));
		return m;
	}

	@Override
	public List<String> getClasses() {
		// Drawings declare no style classes, so the list is empty and fixed-size.
		return Arrays.asList();
	}

	@Override
	public void applyStyle(Style style) {
		Enumeration<Figure> figures = figures();
		while (figures.hasMoreElements()) {
			Figure f = figures.nextElement();
			// A style reaches a figure only when its target type equals the frame name of the
			// figure's classifier or relation. Other figure types are skipped.
			if (f instanceof DefaultNodeFigure && style.getTargetType().equals(((DefaultNodeFigure) f).getClassifier().getFrame())) {
				((DefaultNodeFigure) f).applyStyle(style);
			} else if (f instanceof DefaultRelationConnection && style.getTargetType().equals(((DefaultRelationConnection) f).getRelation().getFrame())) {
				((DefaultRelationConnection) f).applyStyle(style);
			}
		}
		
	}

	/**
	 * Renumbers nodes and rewrites relation endpoints as exportModel does, but without building a
	 * Model. Nodes are numbered in parallel, so which node gets which number is not fixed.
	 */
	public void assignIds() {
		getNodes().parallelStream().forEach(nodeFigure -> nodeFigure.getClassifier().setId(assignId()));
		getEdges().parallelStream().forEach(relationConnection -> {
			Relation r = (Relation) relationConnection.getRelation();
			NodeFigure start = (NodeFigure) relationConnection.startFigure();
			Connector startPort = relationConnection.start();
			if (startPort instanceof PortConnector && ((PortConnector) startPort).getChannelId() != null) {
				r.setFrom(start.getId() + ":" + ((PortConnector) startPort).getChannelId());
			} else {
				r.setFrom(start.getId());
			}
			NodeFigure end = (NodeFigure) relationConnection.endFigure();
			Connector endPort = relationConnection.end();
			if (endPort instanceof PortConnector && ((PortConnector) endPort).getChannelId() != null) {
				r.setTo(end.getId() + ":" + ((PortConnector) endPort).getChannelId());
			} else {
				r.setTo(end.getId());
			}
		});		
	}


    /**
     * Runs when a listened-to figure is removed. It drops a node from the set, then invalidates
     * the drawing and signals a change.
     */
    public void figureRemoved(FigureChangeEvent e) {
        Figure removed = e.getFigure();
        if (removed instanceof NodeFigure) {
            nodes.remove((NodeFigure)removed);
        }
        invalidate();
        changed();
    }

    public void setSyncfile(File file) {
        this.syncfile = file;
    }

    public File getSyncfile() {
        return this.syncfile;
    }


    public static FilterContainer getFilterContainer() {
        if (filterContainer == null) {
            // The filter is looked up in DrawingTypeManager under this class's fully qualified
            // name.
            return new FilterContainer(DrawingTypeManager.getInstance().getFilter("net.cybero.rmt.ModelDrawing"));
        }
        return filterContainer;
    }

    @Override
    public SimpleFileFilter getDefaultFileFilter() {
        return getFilterContainer().getDefaultFileFilter();
    }

    public HashSet getImportFileFilters() {
        return getFilterContainer().getImportFileFilters();
    }

    public HashSet getExportFileFilters() {
        return getFilterContainer().getExportFileFilters();
    }

    public String getDefaultExtension() {
        return getDefaultFileFilter().getExtension();
    }

}

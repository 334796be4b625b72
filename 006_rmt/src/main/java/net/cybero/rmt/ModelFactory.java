package net.cybero.rmt;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Connector;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.framework.ParentFigure;

import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;
import de.elririo.gui.GuiPlugin;
import de.elririo.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.DefaultModel;
import net.cybero.rmt.ontology.Model;
import net.cybero.rmt.ontology.Position;
import net.cybero.rmt.ontology.Relation;

import org.apache.log4j.Logger;

/**
 * Singleton Factory for {@link ModelDrawing}s.
 * 
 *
 */
public class ModelFactory {
	
	public static Logger logger = Logger.getLogger(ModelFactory.class);
	/**
	 * Created lazily on the first getInstance call, so every caller shares one factory, one id
	 * counter and one synchronizer.
	 */
	private static ModelFactory factory = null;
	private GraphFileSynchronizer sync;
	/**
	 * Drawing ids come from this counter. Because createId post-increments, the first id is "g0",
	 * then "g1", and so on for the lifetime of the factory.
	 */
	private int idCnt = 0;

	private ModelFactory() {
	}

	public static ModelFactory getInstance() {
		if (factory == null)
			factory = new ModelFactory();
		return factory;
	}

	/**
	 * Creates a new {@link ModelDrawing} from the model-string representation stored in the given file.
	 * The file is set as the sync file of the drawing.
	 * 
	 * @param file
	 * @return the new drawing, or null if the file doesn't exist or can't be read
	 */
	public ModelDrawing fromFile(File file) {
		return fromFile(new ModelDrawing(), file);
	}

	/**
	 * Reads the model-string representation stored in the given file into the given drawing.
	 */
	public ModelDrawing fromFile(ModelDrawing d, File file) {
		// The model type is looked up from the file extension through the ToolRegistry before the
		// file is read.
		String modelTypeName = ToolRegistry.getInstance().typeFromExtension(StringUtil.getExtension(file.toString()));
		d.setSyncfile(file);
		
		if(file.exists()) {
			try {
				byte[] encoded = Files.readAllBytes(file.toPath());
				String content = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(encoded)).toString();
				fromString(d, content, modelTypeName);
				// A drawing is returned only after a successful read. An IOException or a missing
				// file ends in null, and the prepared drawing is discarded.
				return d;
				
			} catch (IOException e) {
				logger.error(e.getMessage());
				e.printStackTrace();
			}
		} else {
			logger.warn("file doesn't exist: "+file);
		}
		
		return null;
	}

	/**
	 * Watch this Drawings Model-Specification and syncs changes in the graph with the modelSpecification
	 */
	public void syncFile(ModelDrawing newDrawing) {
		File file = newDrawing.getSyncfile();
		
		if(file != null && file.exists()) {
			try {
				// start file watcher thread
				if(sync == null) {
					sync = new GraphFileSynchronizer();
					Thread t1 = new Thread(sync);
					t1.start();
				}
				
				sync.watch(newDrawing);
			} catch (IOException e) {
				logger.error(e.getMessage());
				e.printStackTrace();
			}
		} else {
			logger.warn("file doesn't exist: "+file);
		}
	}

	/**
	 * Creates a new modelDrawing from a modelSpecification.
	 * @param modelString
	 */
	public void fromString(String modelString) {
		try {
			Sl1Parser parser = new Sl1Parser(modelString);

			Model m = (Model)parser.keyValueTuple();

			ModelDrawing drawing = new ModelDrawing();
			GuiPlugin.getCurrent().getGui().openDrawing(drawing);
			constructModel(drawing, m);
		} catch (ParseException e) {
			logger.error(e.getMessage());
		}
	}
	/**
	 * Updates the given ModelDrawing with the modelSpecification
	 * @param drawing
	 * @param modelString
	 */
	public void fromString(ModelDrawing drawing, String modelString, String modelTypeName) {
		try {
			Model m = null;
			// An empty specification is not parsed. It becomes a DefaultModel, and constructModel
			// then diffs the drawing against that model.
			if(!modelString.isEmpty()){
				Sl1Parser parser = new Sl1Parser(modelString);
				m = (Model)parser.keyValueTuple();
			}else{
				m = new DefaultModel();
			}
			
			// set id of new drawing
			if(drawing.getId() == null) {
				drawing.setId(createId());
				drawing.setModelTypeName(modelTypeName != null ? modelTypeName : m.getFrame());
			}
			
			constructModel(drawing, m);
		} catch (ParseException e) {
			logger.error(e.getMessage());
		}
	}
	/**
	 * Valid only after syncFile has created the synchronizer.
	 */
	public void syncNow() {
		sync.syncNow();
	}
	private String createId() {
		return "g"+idCnt++;
	}

	/**
	 * Diffs the drawing's current export against the new model by classifier id. Removed nodes go
	 * first, then new nodes are added and nodes with changed text are updated. Relations are
	 * rebuilt completely afterwards.
	 */
	private void constructModel(ModelDrawing drawing, Model m) {

		Model oldGraph = drawing.exportModel();

		logger.debug("constGraph:\n" + m);

		List<Classifier> newNodes = m.getAllClassifiers().asList();
		List<Classifier> oldNodes = oldGraph.getAllClassifiers().asList();

		List<List<Classifier>> changeSet = calculateChangedNodes(drawing,
				newNodes, oldNodes);

		// remove nodes that are no longer in the model
		List<NodeFigure> tmpNFs = changeSet.get(0).stream().map(n -> getNodeFigure(drawing, n)).collect(Collectors.toList());
		drawing.removeAll(tmpNFs);

		// add nodes that are new in the model
		ModelingTool mt = ToolRegistry.getInstance().getCurrentlyActiveModelingTool();
		tmpNFs = changeSet.get(1).stream().map(n -> mt.createNodeFigure(n)).collect(Collectors.toList());
		for (NodeFigure nodef : tmpNFs) {
			drawing.add(nodef);
			
			// move newly created nodes to specified location
			Position p = nodef.getClassifier().getPosition();
			// moveBy shifts the figure from where createNodeFigure placed it to the position.
			if(p != null)
				nodef.moveBy(p.getX() - nodef.displayBox().x, p.getY() - nodef.displayBox().y);
			
			// create/attach TextFigure to NodeFigures, if there is text
			String text = nodef.getClassifier().getText();
			// A label is attached only to nodes that are ParentFigures. The text figure is added
			// to the drawing before it is parented.
			if(text != null && !text.isEmpty() && nodef instanceof ParentFigure){
				TextFigure tf = new TextFigure(text);
				drawing.add(tf);
				if(tf.canBeParent((ParentFigure) nodef)) {
					tf.setParent((ParentFigure) nodef);
				}
			}
		}

		// update nodes whose text has changed
		changeSet.get(2).stream().forEach(n -> getNodeFigure(drawing, n).update(n));
		drawing.checkDamage();

		// add Relations to graph
		addRelations(drawing, m.getAllRelations().asList());

		logger.debug("builtGraph" + drawing.exportModel());

		drawing.checkDamage();
	}

	/**
	 * Returns three lists matched by classifier id: index 0 holds nodes to remove, index 1 new
	 * nodes, and index 2 nodes whose text differs.
	 */
	private List<List<Classifier>> calculateChangedNodes(ModelDrawing drawing,
			List<Classifier> newNodes, List<Classifier> oldNodes) {

		// node in oldNodes not in newNodes
		List<Classifier> remNode = oldNodes.stream().filter(n -> findNode(newNodes,n) == null).collect(Collectors.toList());

		// node in newNodes not in oldNodes
		List<Classifier> newNode = newNodes.stream().filter(n -> findNode(oldNodes,n) == null).collect(Collectors.toList());

		// node in newNodes & oldNodes but different text attribute
		List<Classifier> updNode = newNodes.stream().filter(n -> 
				findNode(oldNodes,n) != null && !Objects.equals(findNode(oldNodes,n).getText(), n.getText())
		).collect(Collectors.toList());
		
		if(logger.isDebugEnabled()) {
		}
		
		return Arrays.asList(remNode, newNode, updNode);
	}

	private String nidList(List<Classifier> nodes) {
		return nodes.parallelStream().map(n -> n.getId()).reduce(" ", String::concat);
	}

	private NodeFigure updateNodeFigure(ModelDrawing drawing, Classifier n) {
		NodeFigure f = getNodeFigure(drawing, n);
		f.update(n);
		return f;
	}

	private Classifier findNode(List<Classifier> newNodes, Classifier n) {
		// Even on a parallel stream, findFirst returns the earliest match in list order, so
		// duplicate ids resolve to the first entry.
		return newNodes.parallelStream().filter(n1 -> n1.getId().equals(n.getId())).findFirst().orElse(null);
	}

	/**
	 * Linear scan over all figures. Returns null if no NodeFigure carries the classifier's id.
	 */
	private NodeFigure getNodeFigure(ModelDrawing drawing, Classifier node) {
		FigureEnumeration fe = drawing.figures();
		
		while (fe.hasMoreElements()) {
			Figure f = (Figure) fe.nextElement();
			if (f instanceof NodeFigure && node.getId().equals(((NodeFigure)f).getId())) {
				return (NodeFigure) f;
			}
		}
		return null;
	}

	/**
	 * Add all given relations to the graph.
	 * 
	 * @param drawing
	 * @param edges
	 */
	private void addRelations(ModelDrawing drawing, List<Relation> edges) {
		
		// remove all old connections to clean the graph before adding them again
		Collections.list(drawing.figures()).stream().forEach(fig -> {
			if(fig instanceof DefaultRelationConnection)
				drawing.remove(fig);
		});
		
		Iterator<Relation> edgeIt = edges.iterator();

		while (edgeIt.hasNext()) {
			// A relation whose start or end node cannot be found is skipped with only a warning.
			Relation e = edgeIt.next();
			NodeFigure start = null;
			NodeFigure end = null;

			// Search for all connected Classifiers and save the appropriate
			// working copies.
			FigureEnumeration fe = drawing.figures();
			
			// Endpoints have the form "nodeId" or "nodeId:portId". For example, "n1:out" selects
			// node n1 and its port out, while "n1" connects at the node's center.
			String[] fromId = e.getFrom().split(":");
			String[] toId = e.getTo().split(":");

			while (fe.hasMoreElements()) {
				Figure f = (Figure) fe.nextElement();
				if (f instanceof NodeFigure) {
					NodeFigure nf = (NodeFigure)f;
					logger.debug("Add relation: "+e+" from: "+((NodeFigure) f).getClassifier());
					// If several figures share an id, the last one enumerated wins.
					if (nf.getId().equals(fromId[0]))
						start = (NodeFigure) f;
					if (nf.getId().equals(toId[0]))
						end = (NodeFigure) f;
				}
			}
			// If both end figures were found, draw the edge
			if (start != null && end != null) {
				if(logger.isDebugEnabled())
					logger.debug("add edge: "+e.getId()+
						" from[fromId: "+fromId[0]+", port: "+(fromId.length > 1 ? fromId[1] : "")+"]: "+start.getId()+
						" end[toId: "+toId[0]+", port: "+(toId.length > 1 ? toId[1] : "")+"]: "+end.getId());
				
				// The cast relies on createRelationConnection returning a
				// DefaultRelationConnection, which ModelingTool does on every path.
				DefaultRelationConnection result = (DefaultRelationConnection) ToolRegistry.getInstance().getCurrentlyActiveModelingTool().createRelationConnection(e);
				
				// Placeholder points. The real geometry is computed by updateConnection once both
				// connectors are attached.
				result.startPoint(0, 0);
				result.endPoint(0, 0);
				
				// figure connector where relation starts (start figure)
				Connector startCon = start.connectorAt(start.center());
				// A port is used only for a PortNodeFigure. An unknown port id there falls back to
				// a center connector.
				if(start instanceof PortNodeFigure && fromId.length > 1) {
					startCon = ((PortNodeFigure)start).connectorAt(fromId[1]);
				}
				
				result.connectStart(startCon);
				
				// figure connector where relation ends (end figure)
				Connector endCon = end.connectorAt(end.center());
				if(end instanceof PortNodeFigure && toId.length > 1) {
					endCon = ((PortNodeFigure)end).connectorAt(toId[1]);
				}
				result.connectEnd(endCon);

				result.updateConnection();
				drawing.add(result);
			} else
				logger.warn("Could not find start ("+start+") or end ("+end+") figure to this connection.");

		}
	}
	public String toString(ModelDrawing d) {
		return d.exportModel().toString();
	}
}

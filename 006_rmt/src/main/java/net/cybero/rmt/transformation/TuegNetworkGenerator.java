/*
 * Builds one net-component drawing for each classifier framed as network-node. Each drawing is
 * filled with the figures of the agent.rnw component, and those figures are grouped under a
 * NetComponentFigure. For each node it derives three parallel tables, indexed by the numeric text
 * of the classifiers: indices, direct-link distances taken from relation weights, and neighbour
 * entries. It renders the tables as a nested list and puts that list and the node's id into
 * placeholder text figures. When qetOrQueryNcURL yields no repository URL, nothing is generated
 * and only an error is logged.
 */
package net.cybero.rmt.transformation;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.gui.CPNDrawing;
import de.elririo.gui.GuiPlugin;
import de.elririo.netcomponents.NetComponentFigure;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.Model;
import net.cybero.rmt.ontology.Relation;

import org.apache.log4j.Logger;

public class TuegNetworkGenerator extends NetGenerator {

	public TuegNetworkGenerator(URL ncURL) {
		super(ncURL);
	}

	public TuegNetworkGenerator() {
		super();
	}
	public static Logger logger = Logger.getLogger(UCMiniMulanTransformationEngine.class);

	@Override
	public void transform(ModelDrawing modelDrawing) {
		modelDrawing.exportModel();
		Model model = modelDrawing.exportModel();
		List<Classifier> classifiers = model.getAllClassifiers().asList();
		List<Relation> relations = model.getAllRelations().asList();
		// The repository URL must be available before any drawing is opened; otherwise the whole
		// model is skipped.
		if (qetOrQueryNcURL() != null) {
			Map<String, Vector<Figure>> figMap = new HashMap<String, Vector<Figure>>();
			classifiers.stream().forEach(x -> {
				if (x.getFrame().equals("network-node")) {
					CPNDrawing targetDrawing = new CPNDrawing();
					// Each matching node gets its own new drawing opened in the GUI. The component
					// figures are added to it and then grouped under the NetComponentFigure.
					GuiPlugin.getCurrent().getGui().openDrawing(targetDrawing);
					Vector<Figure> fs = mapClassifier(x);
					NetComponentFigure nc = new NetComponentFigure();
					targetDrawing.add(nc);
					targetDrawing.addAll(fs);
					nc.group(fs);
					
					// per-node index, distance (999 = unknown) and neighbour (-1 = none) tables
					int[]Su = new int[classifiers.size()];
					int[]Du = new int[classifiers.size()];
					int[]Nbu = new int[classifiers.size()];
					for (int i = 0; i < Su.length; i++) {
						Su[i] = i;
						Du[i] = 999;
						Nbu[i] = -1;	
					}
					int id = Integer.parseInt(x.getText());
					// The node is at distance 0 from itself, neighbours are filled in below, and
					// every other slot keeps 999.
					Du[id] = 0;
					// Only direct links are recorded, with no shortest paths computed. Incoming
					// relations count only when framed as undirected-network-path, while outgoing
					// ones from this node count whatever their frame. The relation text is the
					// integer weight, and a later relation to the same neighbour overwrites an
					// earlier one.
					for (Relation r : relations) {
						if (r.getTo().equals(x.getId())) {
							if (r.getFrame().equals("undirected-network-path")) {
								Classifier targetClassifier = findClassifierByIdText(r.getFrom(), classifiers);
								int targetId = Integer.parseInt(targetClassifier.getText());
								Du[targetId] = Integer.parseInt(r.getText());
								logger.debug("me: " + x + " relation: " + r + "to: " + targetClassifier + " targetId: " + targetId
										+ " weight: " + Integer.parseInt(r.getText()));
							}
						} else
							if (r.getFrom().equals(x.getId())) {
								Classifier targetClassifier = findClassifierByIdText(r.getTo(), classifiers);
								int targetId = Integer.parseInt(targetClassifier.getText());
								Du[targetId] = Integer.parseInt(r.getText());
								logger.debug("me: " + x + " relation: " + r + "to: " + targetClassifier + " targetId: " + targetId
										+ " weight: " + Integer.parseInt(r.getText()));
							}	
					}
					// Example: with three classifiers, node "1" and one link to node "2" of weight
					// 5, this yields [[0,1,2],[999,0,5],[-1,-1,-1]].
					String tupleText = constructTupleText(Su, Du, Nbu);
					if (x.getText() != null && !x.getText().isEmpty()) {
						for (Figure f : fs) {
							if (f instanceof TextFigure) {
								TextFigure tf = (TextFigure) f;
								// Only text figures that start with the placeholder are changed,
								// and String.replace then substitutes every occurrence within that
								// text.
								if (tf.getText().startsWith("${id}")) {
									tf.setText(tf.getText().replace("${id}", x.getText()));
								} else if (tf.getText().startsWith("${tuple}")) {
									tf.setText(tf.getText().replace("${tuple}", tupleText));
								}
							}
						}
					}
					figMap.put(x.getId(), fs);
				}

			});
		} else {
			logger.error("No net component repository registered. Aborting transformation.");
		}
	}

	/**
	 * Joins the tables as comma-separated lists without spaces, with every array read from element
	 * 0. Each array therefore needs at least one entry, which holds because the arrays are sized
	 * by a list that contains the current node.
	 */
	private String constructTupleText(int[] su, int[] du, int[] nbu) {
		String s = "[[";
		s += su[0];
		for (int i = 1; i < su.length; i++) {
			
			s += "," + su[i];
		}
		s += "],["; //delimiter between sets
		s += du[0];
		for (int i = 1; i < du.length; i++) {
			s += "," + du[i];
		}
		s += "],[";
		s += nbu[0];
		for (int i = 1; i < nbu.length; i++) {
			s += "," + nbu[i];
		}
		s += "]]"; //terminator
		return s;
	}
	

	/**
	 * Linear search by classifier id that returns the first match, or null when none matches.
	 */
	private Classifier findClassifierByIdText(String id, List<Classifier> classifiers) {
		for (Classifier c : classifiers) {
			if (c.getId().equals(id))
				return c;
		}
		return null;
	}

	/**
	 * Every node uses this same agent.rnw component. A malformed URL is logged and yields an empty
	 * vector, so the node's drawing holds only an empty group.
	 */
	private Vector<Figure> mapClassifier(Classifier classifier) {
		Vector<Figure> figures = new Vector<>();
		try {
			URL ncUrl = new URL(getNcURL() + "/agent.rnw");
			Drawing ncDrawing = DrawingFileHelper.loadDrawing(ncUrl, null);
			figures = new Vector<>(Collections.list(ncDrawing.figures()));
		} catch (MalformedURLException e) {
			logger.error("Could not load net component.");
			e.printStackTrace();
		}
		return figures;
	}
}

/*
 * Turns a model drawing into a new net drawing opened in the GUI, using net components that must
 * each hold exactly one figure. Each classifier's component is loaded from the base URL given to
 * the constructor, added to the drawing without repositioning, and recorded by classifier id. Each
 * relation whose ends both have a figure then becomes an arc between those single figures.
 */
package net.cybero.rmt.transformation;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.gui.ArcConnection;
import de.elririo.gui.CPNDrawing;
import de.elririo.gui.GuiPlugin;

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

public class SimpleTransformationEngine implements TransformationEngine {
	public static Logger logger = Logger.getLogger(SimpleTransformationEngine.class);
	private URL _ncURL;

	public SimpleTransformationEngine(URL ncURL) {
		_ncURL = ncURL;
	}

	@Override
	public void transform(ModelDrawing modelDrawing) {

		final Model model = modelDrawing.exportModel();

		List<Classifier> classifiers = model.getAllClassifiers().asList();
		List<Relation> relations = model.getAllRelations().asList();

		CPNDrawing targetDrawing = new CPNDrawing();
		GuiPlugin.getCurrent().getGui().openDrawing(targetDrawing);

		Map<String, Vector<Figure>> figMap = new HashMap<String, Vector<Figure>>();
		// Every classifier is added and mapped before any relation is processed, since mapRelation
		// reads figMap.
		classifiers.stream().forEach(x -> {
			Vector<Figure> fs = mapClassifier(x);
			targetDrawing.addAll(fs);
			figMap.put(x.getId(), fs);
		});

		logger.debug("classifiermap: " + figMap);
		relations.stream().forEach(x -> mapRelation(targetDrawing, figMap, x));
	}

	private Vector<Figure> mapClassifier(Classifier classifier) {
		Vector<Figure> figures = new Vector<>();
		try {
			// The URL is formed from the base URL, "/", the frame name and ".rnw".
			final URL ncUrl = new URL(this._ncURL + "/" + classifier.getFrame() + ".rnw");
			Drawing ncDrawing = DrawingFileHelper.loadDrawing(ncUrl, null);
			figures = new Vector<>(Collections.list(ncDrawing.figures()));
			logger.debug("net component in drawing: " + ncDrawing + " has figures: " + figures.stream().map(f -> f.toString()).reduce("", (a, b) -> a + b));
			// A component with more or fewer than one figure is discarded as an empty vector, so
			// relations touching it are logged and skipped.
			if (figures.size() == 1) {
				return figures;
			}
			else {
				logger.error("Current prototype only supports net components with one single figure.");
				return new Vector<>();
			}
		}
		catch (MalformedURLException e) {
			logger.error("Could not load net component.");
			e.printStackTrace();
			return figures;
		}

	}

	private void mapRelation(CPNDrawing targetDrawing, Map<String, Vector<Figure>> figMap, Relation r) {
		// A missing or empty entry gives null; otherwise the first element is the component's only
		// figure, because mapClassifier keeps one-figure components alone.
		Figure start = figMap.get(r.getFrom()) != null && !figMap.get(r.getFrom()).isEmpty() ? figMap.get(r.getFrom()).firstElement() : null;
		Figure end = figMap.get(r.getTo()) != null && !figMap.get(r.getTo()).isEmpty() ? figMap.get(r.getTo()).firstElement() : null;
		if (start != null && end != null) {

			ArcConnection arc = new ArcConnection(1);

			arc.startPoint(0,0);
			arc.endPoint(0, 0);
			arc.connectStart(start.connectorAt(start.center()));

			arc.connectEnd(end.connectorAt(end.center()));
			arc.updateConnection();
			targetDrawing.add(arc);

		}
		else {
			logger.warn("Could not find connector for relation: " + r + ", from: " + start + ", to: " + end);
		}
	}
}

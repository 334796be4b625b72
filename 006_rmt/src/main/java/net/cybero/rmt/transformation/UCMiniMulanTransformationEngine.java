/*
 * Turns a model into net-component drawings. It creates one drawing for each classifier framed as
 * actor, built from a component file named after the frame. It then creates one drawing for each
 * relation, built from case.rnw. All actor drawings are created first, and the relations are
 * processed afterwards in list order. In both kinds of drawing, text figures starting with ${text}
 * receive the relevant actor's text.
 */
package net.cybero.rmt.transformation;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.io.DrawingFileHelper;

import de.elririo.gui.CPNDrawing;
import de.elririo.gui.GuiPlugin;
import de.elririo.netcomponents.NetComponentFigure;

import java.io.File;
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

public class UCMiniMulanTransformationEngine implements TransformationEngine {

	public static Logger logger = Logger.getLogger(UCMiniMulanTransformationEngine.class);
	/**
	 * Base location of the component repository; file names are appended to it after a slash.
	 */
	private URL _ncURL;
	
	public UCMiniMulanTransformationEngine(URL ncURL) {
		_ncURL = ncURL;
	}


	@Override
	public void transform(ModelDrawing modelDrawing) {
		Model model = modelDrawing.exportModel();
		List<Classifier> classifiers = model.getAllClassifiers().asList();
		List<Relation> relations = model.getAllRelations().asList();
		Map<String, Vector<Figure>> figMap = new HashMap<String, Vector<Figure>>();
		// figMap collects each actor id with its figures and is handed to mapRelation afterwards.
		classifiers.stream().forEach(x -> {
			if (x.getFrame().equals("actor")) {
				CPNDrawing targetDrawing = new CPNDrawing();
				GuiPlugin.getCurrent().getGui().openDrawing(targetDrawing);
				Vector<Figure> fs = mapClassifier(x);
				NetComponentFigure nc = new NetComponentFigure();
				targetDrawing.add(nc);
				targetDrawing.addAll(fs);
				nc.group(fs);
				// Substitution is skipped when the actor has no text, leaving the placeholder in
				// place.
				if (x.getText() != null && !x.getText().isEmpty()) {
					for (Figure f : fs) {
						if (f instanceof TextFigure
								&& ((TextFigure) f).getText().startsWith("${text}")) {
							((TextFigure) f).setText(((TextFigure) f).getText()
									.replace("${text}", x.getText()));
						}
					}
				}
				figMap.put(x.getId(), fs);
			}
		});
		// Every relation, whatever its frame or endpoints, yields its own case drawing.
		relations.stream().forEach(x -> mapRelation(classifiers, figMap, x));
	}
	
	private Vector<Figure> mapClassifier(Classifier classifier) {
		Vector<Figure> figures = new Vector<>();
		try {
			// For an actor this resolves to actor.rnw under the repository URL.
			URL ncUrl = new URL(_ncURL + "/" + classifier.getFrame() + ".rnw");
			Drawing ncDrawing = DrawingFileHelper.loadDrawing(ncUrl, null);
			figures = new Vector<>(Collections.list(ncDrawing.figures()));
		} catch (MalformedURLException e) {
			logger.error("Could not load net component.");
			e.printStackTrace();
		}
		return figures;
	}
	
	/**
	 * The drawing is opened before loading, so an empty drawing stays open even when the URL is
	 * malformed.
	 */
	private void mapRelation(List<Classifier> classifiers, Map<String, Vector<Figure>> figMap,
			Relation r) {
		CPNDrawing targetDrawing = new CPNDrawing();
		GuiPlugin.getCurrent().getGui().openDrawing(targetDrawing);
		Vector<Figure> figures = new Vector<>();
		try {
			URL ncUrl = new URL(_ncURL + "/case.rnw");
			Drawing ncDrawing = DrawingFileHelper.loadDrawing(ncUrl, null);
			figures = new Vector<>(Collections.list(ncDrawing.figures()));
			NetComponentFigure nc = new NetComponentFigure();
			targetDrawing.add(nc);
			targetDrawing.addAll(figures);
			nc.group(figures);
			String fromId = r.getFrom();
			String toId = r.getTo();
			Classifier actor = null;
			// If both ends are actors, the one later in the classifier list wins, because the loop
			// never stops at the first match.
			for (Classifier x:classifiers) {
				if (x.getFrame().equals("actor") && 
						(x.getId().equals(fromId) || x.getId().equals(toId))) {
					actor = x;
				}
			}
			// Without an actor endpoint or its text, the case component keeps its ${text}
			// placeholder.
			if (actor != null && actor.getText() != null && !actor.getText().isEmpty()) {
				for (Figure f : figures) {
					if (f instanceof TextFigure
							&& ((TextFigure) f).getText().startsWith("${text}")) {
						((TextFigure) f).setText(((TextFigure) f).getText()
								.replace("${text}", actor.getText()));
					}
				}
			}
		} catch (MalformedURLException e) {
			logger.error("Could not load net component.");
			e.printStackTrace();
		}
	}
}

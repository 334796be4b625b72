/*
 * Builds a new net drawing from a model drawing and opens it in the GUI. transform loads, for each
 * classifier, the net component named by its frame, fills or drops its "${text}" placeholder, adds
 * and shifts the figures, and records them by classifier id. mapRelation then uses that map to
 * join a place of the source component to a transition of the target with an arc. The classifiers
 * and relations fields are set by transform and read by mapRelation and findClassifierById, so
 * those helpers depend on a prior transform call.
 */
package net.cybero.rmt.transformation;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.standard.StandardDrawingView;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.gui.ArcConnection;
import de.elririo.gui.CPNDrawing;
import de.elririo.gui.GuiPlugin;
import de.elririo.gui.PlaceFigure;
import de.elririo.gui.TransitionFigure;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import net.cybero.rmt.ModelDrawing;
import net.cybero.rmt.ontology.Classifier;
import net.cybero.rmt.ontology.Model;
import net.cybero.rmt.ontology.Position;
import net.cybero.rmt.ontology.Relation;

import org.apache.log4j.Logger;

public class PTNetGenerator extends NetGenerator {
	public static Logger logger = Logger.getLogger(PTNetGenerator.class);
	List<Classifier> classifiers;
	List<Relation> relations;

	public PTNetGenerator() {
	}

	public PTNetGenerator(URL ncURL) {
		super(ncURL);
	}

	@Override
    public URL getNcURL() {
        // A URL given to the constructor or set later is used. Without one, this resolves to the
        // components folder under the working directory, and falls back to the superclass only if
        // that path cannot form a URL.
        if (super.getNcURL() != null) {
            return super.getNcURL();
        }
        final File t = new File(System.getProperty("user.dir") + File.separator + "components");
        try {
            return t.toURI().toURL();
        } catch (final MalformedURLException e) {
            return super.getNcURL();
        }
    }

	@Override
	public void transform(ModelDrawing modelDrawing) {
		
		// The transformation runs only when qetOrQueryNcURL returns a URL; otherwise nothing is
		// drawn and an error is logged.
		if (qetOrQueryNcURL() != null) {
			final Model model = modelDrawing.exportModel();

			classifiers = model.getAllClassifiers().asList();
			relations = model.getAllRelations().asList();
			int offset = 0;
			
			CPNDrawing targetDrawing = new CPNDrawing();
			GuiPlugin.getCurrent().getGui().openDrawing(targetDrawing);
			
			// Sorting by x makes the growing offset below follow left-to-right order, so a
			// classifier further right is also shifted further right.
			classifiers.sort(Comparator.comparing(c -> c.getPosition().getX()));
			Map<String, Vector<Figure>> figMap = new HashMap<String, Vector<Figure>>();
			
			for (Classifier cl : classifiers) {
				Vector<Figure> fs = mapClassifier(cl);
				
				// Set Text in Frame
				Vector<Figure> remF = new Vector<>();
				// A text figure whose text is exactly "${text}" is a placeholder: it receives the
				// classifier's text, or is collected for removal when that text is null or empty.
				for (Figure f : fs){ 
					if (f instanceof TextFigure && ((TextFigure)f).getText().equals("${text}")){
						if (cl.getText() != null && !cl.getText().isEmpty()) {
							((TextFigure)f).setText(cl.getText());
						} else {
							remF.add(f);							
						}
					}
				}
				if (!remF.isEmpty()) {
					// Removal waits until after the loop because removing from the Vector while
					// iterating it with for-each would make its fail-fast iterator throw.
					fs.removeAll(remF);
				}

				
				targetDrawing.addAll(fs);
				// The figures are stored after placeholder removal, keyed by classifier id; a
				// later classifier with the same id replaces the earlier entry.
				figMap.put(cl.getId(), fs);
				if (cl.getPosition() != null) {
					Position p = cl.getPosition();
					// Each positioned classifier adds 50 more to x: with three positioned
					// classifiers, the third is passed its x plus 150 while y stays unchanged.
					offset += 50; // soit nicht übereinander liegen
					StandardDrawingView.moveFigures(fs, p.getX() + offset, p.getY());
				}
			}
			// Relations are mapped only after every classifier, so both ends can be found in
			// figMap and arcs already drawn are counted when picking ports.
			relations.stream().forEach(x -> mapRelation(targetDrawing, figMap, x));
		}
		else {
			logger.error("No net component repository registered. Aborting transformation.");
		}
	}

	/**
	 * Loads the drawing at the base URL followed directly by the frame name and ".rnw", with no
	 * separator added, and returns its figures, or an empty vector when the drawing is null.
	 */
	private Vector<Figure> mapClassifier(Classifier classifier) {
		Vector<Figure> figures = new Vector<>();
		try {
			final URL ncUrl = new URL(this.getNcURL() + classifier.getFrame() + ".rnw");
			Drawing ncDrawing = DrawingFileHelper.loadDrawing(ncUrl, null);
			if (ncDrawing != null)
				figures = new Vector<>(Collections.list(ncDrawing.figures()));
		} catch (MalformedURLException e) {
			// A malformed URL, like a component that can't be loaded, yields an empty figure list.
			logger.error("Could not load net component.");
			e.printStackTrace();
		}

		return figures;
	}

	/**
	 * A relation with either end missing from figMap is logged and skipped.
	 */
	private void mapRelation(CPNDrawing targetDrawing, Map<String, Vector<Figure>> figMap, Relation r) {
		// Find the places of the start and the transitions of the target
		if (figMap.get(r.getFrom()) == null || figMap.get(r.getTo()) == null) {
			logger.warn("Could not find components for relation: " + r);
			return;
		}
		// Arcs leave from a place of the source component and end at a transition of the target
		// component; other figure kinds are ignored.
		List<Figure> startElements = figMap.get(r.getFrom()).stream().filter(x -> x instanceof PlaceFigure).collect(Collectors.toList());
		List<Figure> targetElements = figMap.get(r.getTo()).stream().filter(x -> x instanceof TransitionFigure).collect(Collectors.toList());

		
		// Swap to Free Ports
		Figure start = startElements.isEmpty() ? null : startElements.get(0);
		// Only the first two places compete: the second wins when fewer arcs already start at it,
		// e.g. counts 2 and 1 pick the second, while a tie keeps the first. Transitions are chosen
		// the same way by arcs ending at them.
		if (startElements.size() > 1 && countIncConnections(targetDrawing, startElements.get(1)) < countIncConnections(targetDrawing, startElements.get(0))) {
			start = startElements.get(1);
		}
		
		Figure end = targetElements.isEmpty() ? null : targetElements.get(0);
		if (targetElements.size() > 1 && countOutConnections(targetDrawing, targetElements.get(1)) < countOutConnections(targetDrawing, targetElements.get(0))) {
			end = targetElements.get(1);
		}
		
		// For an "xor-decision-gateway" target, every transition of its component gets an arc from
		// the chosen place, not just one.
		if (findClassifierById(r.getTo()).getFrame().equals("xor-decision-gateway")) {
			// Special Case: Outgoing ports of XOR Decision gateway
			for (Figure endf : targetElements) {
				if (start != null && endf != null) {
					ArcConnection arc = new ArcConnection(1);
					arc.startPoint(0,0);
					arc.endPoint(0, 0);
					arc.connectStart(start.connectorAt(start.center()));
					arc.connectEnd(endf.connectorAt(endf.center()));
					arc.updateConnection();
					targetDrawing.add(arc);			
					
				} else {
					logger.warn("Could not find connector for relation: " + r + ", from: " + start + ", to: " + endf);
				}
			}
			
		} else {
			// Default Relation Mapping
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



	private GenericKVT findClassifierById(String to) {
		return (GenericKVT) classifiers.stream().filter(cl -> cl.getId().equals(to)).findAny().orElse(null);
	}

	/**
	 * Counts arcs whose start figure is the given figure, scanning every figure of the drawing on
	 * each call.
	 */
	private int countIncConnections(CPNDrawing targetDrawing, Figure figure) {
		int i = 0;
		for (Figure f : Collections.list(targetDrawing.figures())) {
			if (f instanceof ArcConnection && ((ArcConnection)f).startFigure() == figure) {
				i++;
			}
		}
		return i;
	}
	
	/**
	 * Counts arcs whose end figure is the given figure, by the same full scan.
	 */
	private int countOutConnections(CPNDrawing targetDrawing, Figure figure) {
		int i = 0;
		for (Figure f : Collections.list(targetDrawing.figures())) {
			if (f instanceof ArcConnection && ((ArcConnection)f).endFigure() == figure) {
				i++;
			}
		}
		return i;
	}
}

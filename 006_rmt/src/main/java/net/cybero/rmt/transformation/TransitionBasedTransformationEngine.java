/*
 * Overrides two mapping methods of AbstractTransformationEngine using one shared
 * TransformationService. A node figure becomes its loaded net component, moved so the main figure
 * sits on the node's center and given the node's colors. A relation connection becomes two new
 * transitions with arcs in both directions between the first figures of its end subfigures, when
 * both exist.
 */
package net.cybero.rmt.transformation;

import CH.ifa.draw.figures.AttributeFigure;
import CH.ifa.draw.framework.Figure;

import java.net.URL;
import java.util.Optional;
import java.util.Vector;

import net.cybero.rmt.NodeFigure;
import net.cybero.rmt.RelationConnection;
import net.cybero.rmt.ontology.Classifier;

public class TransitionBasedTransformationEngine extends AbstractTransformationEngine {

	private final TransformationService _transformationService = new TransformationService();

	public TransitionBasedTransformationEngine(URL repositoryUrl) {
		super(repositoryUrl);
	}

	@Override
	protected Vector<Figure> mapNodeFigure(NodeFigure nodeFigure) {
		Classifier classifier = nodeFigure.getClassifier();
		// The component URL is the repository URL, "/", the frame name and ".rnw".
		Optional<Vector<Figure>> optional = this._transformationService.loadFiguresByUrl(getRepositoryUrl() + "/" + classifier.getFrame() + ".rnw");
		if (optional.isPresent()) {
			Vector<Figure> figures = optional.get();

			Optional<Figure> optFigure = this._transformationService.findMainFigure(figures);
			// Without a main figure the component cannot be placed, so it is dropped and an empty
			// vector returned.
			if (!optFigure.isPresent()) {
				logger.error("Could not find main figure in figures.");
				return new Vector<>();
			}
			Figure mainFigure = optFigure.get();

			// translate all figures
			this._transformationService.moveFiguresTo(figures, nodeFigure.center());

			// set fill color and frame color
			if (mainFigure instanceof AttributeFigure && nodeFigure instanceof AttributeFigure) {
				AttributeFigure targetFigure = (AttributeFigure) mainFigure;
				AttributeFigure sourceFigure = (AttributeFigure) nodeFigure;
				targetFigure.setFillColor(sourceFigure.getFillColor());
				targetFigure.setFrameColor(sourceFigure.getFrameColor());
			}

		}
		else {
			logger.error("Could not load net component.");
		}
		// A failed load yields an empty vector as well.
		return optional.orElse(new Vector<>());
	}

	@Override
	protected Vector<Figure> mapRelationConnection(ClassifierMap classifierMap, RelationConnection relationConnection) {
		Vector<Figure> result = new Vector<>();
		Vector<Figure> startFigures = classifierMap.startSubfigure(relationConnection);
		Vector<Figure> endFigures = classifierMap.endSubfigure(relationConnection);
		createPathBetweenFigures(classifierMap, startFigures, endFigures, result);
		return result;
	}

	protected void createPathBetweenFigures(ClassifierMap classifierMap, Vector<Figure> startFigures, Vector<Figure> endFigures, Vector<Figure> result) {
		// The first element of each subfigure is used, whatever kind of figure it is; a null or
		// empty subfigure gives null, and the relation is logged and skipped.
		Figure start = startFigures != null && !startFigures.isEmpty() ? startFigures.firstElement() : null;
		Figure end = endFigures != null && !endFigures.isEmpty() ? endFigures.firstElement() : null;

		if (start != null && end != null) {
			// result gains two transitions and four arcs.
			this._transformationService.bidirectionalPathBetweenFigures(result, start, end);
		}
		else {
			logger.warn("Could not find connector for relation from: " + start + ", to: " + end);
		}
	}
}

package net.cybero.rmt;

import net.cybero.rmt.ontology.Classifier;

/**
 * Interface for simple {@link CH.ifa.draw.framework.Figure} factories, some simple figures can be created using these
 * factories by the {@link ModelFactory}
 * 
 *
 */
public interface NodeFigureFactory {

	/**
	 * Creates the figure for one classifier frame. Registered with ModelingTool.setNodeFigure.
	 */
	public NodeFigure createNodeFigure(Classifier n);

}

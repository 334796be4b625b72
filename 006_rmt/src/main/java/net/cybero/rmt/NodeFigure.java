package net.cybero.rmt;

import CH.ifa.draw.framework.Figure;

import net.cybero.rmt.ontology.Classifier;

/**
 * A {@link Figure} that is linked to a specific {@link Classifier}. 
 * 
 *
 */
public interface NodeFigure extends Figure {
		
	/**
	 * @return the associated {@link Classifier}
	 */
	public Classifier getClassifier();
	
	/**
	 * Set the id of this node figure
	 * @param id
	 */
	public void setId(String id);
	
	/**
	 * Return the id of this node figure
	 * @return id
	 */
	public String getId();
	
	/**
	 * Updates local attributes after they have been changed in the model
	 * @param n
	 */
	public void update(Classifier n);
}

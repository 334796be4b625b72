/*
 * Collects build steps in order and keeps the latest settlement step and road step added through
 * the helpers. addStepSettlement copies a PlannerNode's coordinates into a new Node, while
 * addStepRoad stores the given Connection itself.
 */
package de.elririo.agent.settler.roles.planner;

import de.elririo.agent.settler.ontology.Connection;
import de.elririo.agent.settler.ontology.Node;
import de.elririo.agent.settler.ontology.Road;
import de.elririo.agent.settler.ontology.Settlement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A plan made of build steps for settlements and roads.
 */
public class Plan {	

	private List<BuildStep> steps = new ArrayList<BuildStep>();
	private BuildStep stepSettlement;
	private BuildStep stepRoad;
	
	public void addStepSettlement(int i, PlannerNode pln) {
		BuildStep stepSettlement = new BuildStep();
		stepSettlement.setBuilding(new Settlement());
		Node node = new Node();
		node.setX(pln.getX());
		node.setY(pln.getY());
		stepSettlement.setLocation(node);
		
		this.stepSettlement = stepSettlement;
		// Inserting shifts later steps right; i must lie between 0 and the list size, or ArrayList
		// throws IndexOutOfBoundsException.
		steps.add(i, stepSettlement);
	}

	public void addStepRoad(int i, Connection con) {
		BuildStep stepRoad = new BuildStep();
		stepRoad.setBuilding(new Road());
		
		stepRoad.setLocation(con);		
		this.stepRoad = stepRoad;		
		steps.add(i, stepRoad);
	}

	
	
	/**
	 * Inserts at i like the helpers, shifting later steps instead of replacing the one already
	 * there.
	 */
	public void setStep(int i, BuildStep step){
		steps.add(i, step);
	}
	
	public List<BuildStep> getSteps() {
		return steps;
	}

	/**
	 * Returns the whole list, whatever i is.
	 */
	public List<BuildStep> getSteps(int i) {
		return steps;
	}
	
	public BuildStep getStep(int i) {
		return steps.get(i);
	}

	/**
	 * Replacing the list leaves stepSettlement and stepRoad pointing at the earlier steps.
	 */
	public void setSteps(List<BuildStep> steps) {
		this.steps = steps;
	}

	public BuildStep getStepSettlement() {
		return stepSettlement;
	}

	public void setStepSettlement(BuildStep stepSettlement) {
		this.stepSettlement = stepSettlement;
	}

	public BuildStep getStepRoad() {
		return stepRoad;
	}

	public void setStepRoad(BuildStep stepRoad) {
		this.stepRoad = stepRoad;
	}

	public void print() {
		for(Iterator<BuildStep> bsI = steps.iterator(); bsI.hasNext();){
			BuildStep bs = bsI.next();
			// Writes one line per step, in list order, using BuildStep.toString.
			PlannerInfoWindow.out.println(bs.toString());
			
		}
		
	}
	
}

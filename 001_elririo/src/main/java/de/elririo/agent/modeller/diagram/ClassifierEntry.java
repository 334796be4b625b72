/*
 * Holds an element's fixed classifier and its changeable name. toString gives only the name, so a
 * diagram element is labelled by its name alone.
 */
package de.elririo.agent.modeller.diagram;

import java.io.Serializable;

/**
 * The kind (classifier, e.g. "AgentRole") and the name of a diagram element.
 */
public class ClassifierEntry implements Serializable {

	private final String classifier;

	private String name;

	public ClassifierEntry(String classifier, String name) {
		this.classifier = classifier;
		this.name = name;
	}

	public String getClassifier() {
		return classifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}

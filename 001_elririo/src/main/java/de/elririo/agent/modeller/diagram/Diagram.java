/*
 * Holds the diagram's elements in insertion order and tells its listeners after every add or
 * remove. Elements report their own changes through fireDiagramChanged, using the back-reference
 * set when they are added.
 */
package de.elririo.agent.modeller.diagram;

import java.util.ArrayList;

/**
 * The elements of a diagram. An element is held once, and no two elements share classifier and
 * name, since each becomes a knowledge base file of that name.
 */
public class Diagram {

	private ArrayList<DiagramElement> elements = new ArrayList<DiagramElement>();

	private ArrayList<DiagramChangeListener> listeners = new ArrayList<DiagramChangeListener>();

	public ArrayList<DiagramElement> getAllDiagramElemets() {
		// A copy is returned, so callers cannot add or remove elements without going through the
		// duplicate check and the notification.
		return new ArrayList<DiagramElement>(elements);
	}

	public void addDiagramElement(DiagramElement element) throws DiagramException {
		ClassifierEntry entry = element.getClassifierEntry();
		for (DiagramElement e : elements) {
			// The same instance, or another element with the same classifier and name, is rejected
			// before anything changes.
			if (e == element || (e.getClassifierEntry().getClassifier().equals(entry.getClassifier())
					&& e.getClassifierEntry().getName().equals(entry.getName())))
				throw new DiagramException("The diagram already holds the " + entry.getClassifier() + " "
						+ entry.getName() + "!");
		}
		elements.add(element);
		// The back-reference routes the element's own changes to this diagram's listeners; removal
		// clears it, which silences them.
		element.diagram = this;
		fireDiagramChanged();
	}

	public void removeDiagramElement(DiagramElement element) throws DiagramException {
		if (!elements.remove(element))
			throw new DiagramException("The element " + element + " is not part of the diagram!");
		element.diagram = null;
		fireDiagramChanged();
	}

	public void addDiagramChangeListener(DiagramChangeListener listener) {
		// A listener already registered is ignored, so it is told once per change.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeDiagramChangeListener(DiagramChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Listeners are called on a copy, so one may unregister itself.
	 */
	void fireDiagramChanged() {
		for (DiagramChangeListener listener : new ArrayList<DiagramChangeListener>(listeners))
			listener.diagramChanged();
	}
}

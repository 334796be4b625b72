/*
 * Keeps the current Diagram and two listener lists. Change listeners are held here as well as on
 * the diagram, so setDiagram can move each of them from the old diagram to the new one. Selection
 * listeners stay here and are called from itemSelected, which the outline calls because this class
 * is an AgentEditorOutlineListener.
 */
package de.elririo.agent.modeller.diagram;

import de.elririo.agent.modeller.diagram.view.AgentEditorOutline;
import de.elririo.agent.modeller.diagram.view.AgentEditorOutlineListener;

import java.util.ArrayList;

/**
 * Holds the diagram shown by a drawing and its outline. Change listeners are registered with the
 * current diagram; an outline selection is passed on to the selection listeners.
 */
public class DiagramModell implements AgentEditorOutlineListener {

	private Diagram diagram = new Diagram();

	private ArrayList<DiagramChangeListener> changeListeners = new ArrayList<DiagramChangeListener>();

	private ArrayList<DiagramModellSelectionListener> selectionListeners = new ArrayList<DiagramModellSelectionListener>();

	public Diagram getDiagram() {
		return diagram;
	}

	/**
	 * The change listeners move to the new diagram.
	 */
	public void setDiagram(Diagram diagram) {
		// The listeners must move before the field is replaced, because the old diagram is only
		// reachable through this.diagram.
		for (DiagramChangeListener listener : changeListeners) {
			this.diagram.removeDiagramChangeListener(listener);
			diagram.addDiagramChangeListener(listener);
		}
		this.diagram = diagram;
	}

	public void addDiagramChangeListener(DiagramChangeListener listener) {
		changeListeners.add(listener);
		diagram.addDiagramChangeListener(listener);
	}

	public void removeDiagramChangeListener(DiagramChangeListener listener) {
		changeListeners.remove(listener);
		diagram.removeDiagramChangeListener(listener);
	}

	public void addDiagramModellSelectionListener(DiagramModellSelectionListener listener) {
		selectionListeners.add(listener);
	}

	public void removeDiagramModellSelectionListener(DiagramModellSelectionListener listener) {
		selectionListeners.remove(listener);
	}

	/**
	 * An element, section or entry chosen in the outline: the listeners get its element, and its
	 * section and entry where there are.
	 */
	public void itemSelected(Object item, AgentEditorOutline outline) {
		// The element and section come from the outline, not from item. The entry is passed only
		// when item is itself a DiagramEntry; otherwise it is null.
		DiagramElement element = outline.getDiagramElementOfSelectedItem();
		DiagramSection section = outline.getDiagramSectionOfSelectedItem();
		DiagramEntry entry = item instanceof DiagramEntry ? (DiagramEntry) item : null;
		// Notifying over a copy lets a listener add or remove selection listeners during the call
		// without a ConcurrentModificationException.
		for (DiagramModellSelectionListener listener : new ArrayList<DiagramModellSelectionListener>(selectionListeners))
			listener.diagramElementSelected(element, section, entry);
	}
}

/*
 * A single callback for outline selections, called by DiagramModell; its entry argument is null
 * unless a DiagramEntry was chosen.
 */
package de.elririo.agent.modeller.diagram;

/**
 * Told which element (and section and entry, where one is chosen) is selected in the outline.
 */
public interface DiagramModellSelectionListener {

	public void diagramElementSelected(DiagramElement element, DiagramSection section, DiagramEntry entry);
}

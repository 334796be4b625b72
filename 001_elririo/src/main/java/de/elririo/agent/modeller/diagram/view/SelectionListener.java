/*
 * Declares a single callback, elementSelected, that receives a DiagramElement.
 */
package de.elririo.agent.modeller.diagram.view;

import de.elririo.agent.modeller.diagram.DiagramElement;

public interface SelectionListener {

    public void elementSelected(DiagramElement element);

}

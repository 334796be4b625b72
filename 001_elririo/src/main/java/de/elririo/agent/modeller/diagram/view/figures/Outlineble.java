package de.elririo.agent.modeller.diagram.view.figures;

import de.elririo.agent.modeller.diagram.view.SelectionListener;

/**
 * a figure witch can be selected should implement this interface
 *
 */
public interface Outlineble {

    /**
     * add a SelectionListener
     *
     * @param arg SelectionListener
     */
    public void addSelectionListener(SelectionListener arg);

    /**
     * Reverses addSelectionListener. In DiagramElementFigure, an unknown listener is ignored and a
     * listener added twice is removed once.
     */
    public void removeSelectionListener(SelectionListener arg);

}

package de.elririo.agent.modeller.diagram.view;

/**
 * Carries no data; its only constructor takes no arguments.
 */
public class MASDiagramEvent  {

    public MASDiagramEvent() {
    }
} // end of MASDiagramEvent

/*
 * Figures implementing this are registered when added and told of clicks.
 */
package de.elririo.agent.modeller.diagram.view;

public interface MASDiagramDrawingListener {

    public void masDiagramChanged(MASDiagramDrawingEvent e);
    
} // end of MASDiagramDrawingListener

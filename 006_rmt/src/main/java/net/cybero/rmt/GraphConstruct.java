/*
 * Declares adding and removing node figures on a graph container.
 */
package net.cybero.rmt;

public interface GraphConstruct {

    void addNodeFigure(NodeFigure nodeFigure);

    void removeNodeFigure(NodeFigure nodeFigure);
}

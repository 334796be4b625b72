/*
 * Lets a node figure be highlighted, given a frame name.
 */
package net.cybero.rmt;

public interface HighlightableNodeFigure {
    void highlight(String frameName);
}

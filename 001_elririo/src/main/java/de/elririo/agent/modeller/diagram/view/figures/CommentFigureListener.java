/*
 * Callback interface whose single no-argument method, commentsChanged, implementers must supply.
 */
package de.elririo.agent.modeller.diagram.view.figures;

public interface CommentFigureListener {
    public void commentsChanged();
}

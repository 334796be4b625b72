package de.elririo.agent.settler.roles.board.gui1;

import java.awt.Point;

/**
 * The returned point is in scaled screen coordinates.
 */
public interface Located {
    /**
     * Liefert die Position des Objektes als Punkt.
     * 
     * @return die Position des Objektes.
     */
    public Point getReferenceCenter();
}

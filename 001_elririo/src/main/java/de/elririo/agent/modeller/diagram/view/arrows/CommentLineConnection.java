/*
 * Draws a plain line from a UMLNoteFigure to a FigureWithComment. Connecting changes no model
 * state. Disconnecting detaches the note from the commented figure and marks the note as
 * unconnected.
 */
package de.elririo.agent.modeller.diagram.view.arrows;

import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.framework.Figure;

import de.elririo.agent.modeller.diagram.view.figures.FigureWithComment;
import de.elririo.agent.modeller.diagram.view.figures.UMLNoteFigure;

import java.io.Serializable;

public class CommentLineConnection extends LineConnection implements Serializable {

    /**
     * The line has no arrow decorations and uses the dash pattern "1 2".
     */
    public CommentLineConnection() {
        setStartDecoration(null);
        setEndDecoration(null);
        setLineStyle("1 2");
    }

    /**
     * Connecting does nothing here.
     */
    protected void handleConnect(Figure start, Figure end) {
    }

    protected void handleDisconnect(Figure start, Figure end) {
        System.out.println("DISCONNNECT");
        super.handleDisconnect(start, end);
        // The casts rely on canConnect having allowed only a note start and a FigureWithComment
        // end. If either end is null, only the inherited disconnect runs.
        if(start!=null && end!=null) {
            UMLNoteFigure note = (UMLNoteFigure)start;
            FigureWithComment comment = (FigureWithComment)end;
            note.getText();
            comment.removeComment(note);
            note.setConnected(false,comment);
        }
    }

    /**
     * Check if the connection can be done.
     */
    public boolean canConnect(Figure start, Figure end) {
        boolean retval = false;

        // A note that already reports itself as connected is refused any further connection.
        if(start instanceof UMLNoteFigure && end instanceof FigureWithComment && !((UMLNoteFigure)start).isConnected()) {
            retval = true;
        }
        return retval;
    }
}

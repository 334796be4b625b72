/*
 * Text figure that mirrors the label of its RelationLineConnection. It caches the last label and
 * calls setText only when the connection's getLabel differs from the cache. When it is read from
 * storage, it reattaches itself to its parent connection.
 */
package de.elririo.agent.modeller.diagram.view.arrows;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.util.StorableInput;

import java.io.IOException;

/**
 * A text figure showing the label of a RelationLineConnection.
 */
public class LabelFigure extends TextFigure {

    RelationLineConnection connection;
    String text = null;
    /**
     * A label for a relation figure.
     */
    public LabelFigure() {
        super("", false);
    }

    /**
     * The connection must not be null, because checkLabel calls getLabel on it immediately.
     */
    public void setRelationLineConnection(RelationLineConnection connection) {
        this.connection = connection;
        checkLabel();
    }

    /**
     * While the cached text is null, every call copies getLabel into it. Once it is non-null, the
     * text is updated only when the label has changed.
     */
    public void checkLabel(){
        if(text == null){
            text = connection.getLabel();
            setText(text);
        }else if(!text.equals(connection.getLabel())){
            text = connection.getLabel();
            setText(text);
        }
    }

    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        // Requires parent() to return the owning RelationLineConnection. The label registers
        // itself there and then refreshes its text.
        this.connection = (RelationLineConnection)parent();
        this.connection.setLabelFigure(this);
        checkLabel();
    }
}

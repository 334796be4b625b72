package de.elririo.agent.modeller.diagram.view.figures;

import CH.ifa.draw.figures.TextFigure;

import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.modeller.diagram.DiagramException;

import java.util.ArrayList;

/**
 * A helper class for managing the componnents for one DiagramEntry
 */
public class EntryFigure extends TextFigure implements FigureWithComment {
    /**
     * Text figure for one entry. Its text is the offset followed by the entry's representation,
     * e.g. offset "  " and representation "x" give "  x".
     */
    DiagramEntry entry = null;

    // Comment Figure
    private ArrayList commentFigures = new ArrayList();

    private boolean parentIsMinimized = false;

    private String offset = "";

    /**
     * Constructor
     * 
     * @param entry
     *            DiagramEntry
     * @param offset
     *            String
     */
    public EntryFigure(DiagramEntry entry, String offset) {
        // The offset is kept so that update can rebuild the same prefix.
        super(offset + entry.getDiagramRepresentation(), true);
        this.offset = offset;
        this.entry = entry;
        connectorVisibility(true);

        // add comments
        for (int i = 0; i < entry.getAllComments().length; i++) {
            UMLNoteFigure fig = new UMLNoteFigure(false);
            fig.setText(entry.getAllComments()[i]);
            commentFigures.add(fig);
        }
    }

    /**
     * add a Comment to the diagram
     * 
     * @param fig
     *            UMLNoteFigure
     */
    public void addComment(UMLNoteFigure fig) {
        try {
            entry.addComment(fig.getText());
            commentFigures.add(fig);
        } catch (DiagramException e) {
            e.printStackTrace();
        }
    }

    /**
     * removes a Comment from the diagram
     * 
     * @param fig
     *            UMLNoteFigure
     */
    public void removeComment(UMLNoteFigure fig) {
        try {
            // While the parent is minimized the removal is ignored. Neither the entry nor the list
            // changes.
            if (!isParentIsMinimized()) {
                entry.removeComment(fig.getText());
                commentFigures.remove(fig);
            }

        } catch (DiagramException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return ArrayList gives a list of all UMLNoteFigures
     */
    public ArrayList getAllCommentFigures() {
        return commentFigures;
    }

    /**
     * Gives back the Underlying DiagramEntry
     * 
     * @return DiagramEntry
     */
    public DiagramEntry getDiagramEntry() {
        return entry;
    }

    /**
     * Gives back the state of the parent
     * 
     * @return boolean
     */
    public boolean isParentIsMinimized() {
        return parentIsMinimized;
    }

    /**
     * Sets the state of the parent (minimized or not minimized)
     * 
     * @param parentIsMinimized
     *            boolean
     */
    public void setParentIsMinimized(boolean parentIsMinimized) {
        this.parentIsMinimized = parentIsMinimized;
    }

    /**
     * updates the figures
     */
    public void update() {
        setText(offset + entry.getDiagramRepresentation());
        // A new list replaces the old one. Lists handed out earlier keep the old note figures, and
        // only the entry's current comments are mirrored.
        commentFigures = new ArrayList();
        // add comments
        for (int i = 0; i < entry.getAllComments().length; i++) {
            UMLNoteFigure fig = new UMLNoteFigure(false);
            fig.setText(entry.getAllComments()[i]);
            commentFigures.add(fig);
        }
    }
}

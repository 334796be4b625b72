/*
 * Draws an association line between two figures and reuses the inherited connect and disconnect
 * handling unchanged. Its aggregation and direction state exist only as the presence of start and
 * end decorations. It keeps no Relation, label or icon path of its own.
 */
package de.elririo.agent.modeller.diagram.view.arrows;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;

import de.elririo.agent.modeller.diagram.Relation;

import java.io.IOException;
import java.io.ObjectInputStream;

public class AssociationLineConnection extends RelationLineConnection {

    /**
     * The Java Seriable key.
     */
    static final long serialVersionUID = 6492295462615980490L;

    /**
     * Connect to the Figures.
     */
    protected void handleConnect(Figure start, Figure end) {
        super.handleConnect(start, end);
    }

    /**
     * Disconnect from the Figures.
     */
    protected void handleDisconnect(Figure start, Figure end) {
        super.handleDisconnect(start, end);
    }

    /**
     * The change is bracketed by willChange and changed, with a repaint request in between, so
     * listeners see the update. Passing false removes the start decoration; passing true leaves
     * the decorations as they are.
     */
    public void setAggregation(boolean isAggregation) {
        willChange();
        if (isAggregation == false) {
            setStartDecoration(null);
        }

        change();
        changed();
    }

    /**
     * Aggregation is not stored separately: it is true exactly when a start decoration exists.
     */
    protected boolean isAggregation() {
        if (fStartDecoration == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Direction is read from the end decoration: any end decoration counts as unidirectional.
     */
    protected boolean isUniDirectional() {
        if (fEndDecoration == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks the attached listener to repaint this figure; with no listener, nothing happens.
     */
    protected void change() {
        if (listener() != null) {
            listener().figureRequestUpdate(new FigureChangeEvent(this));
        }
    }

    /**
     * Deserialization hook that only restores the default fields.
     */
    private void readObject(ObjectInputStream s)
        throws ClassNotFoundException, IOException {
        s.defaultReadObject();
    }

    /**
     * The Relation, icon and label members hold nothing. Setters ignore their argument and getters
     * return null.
     */
    @Override
    public void setRelation(Relation relation) {

    }

    @Override
    public Relation getRelation() {
        return null;
    }

    @Override
    public String getIconPath() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void setLabelFigure(LabelFigure labelFigure) {

    }

    @Override
    public LabelFigure getLabelFigure() {
        return null;
    }

}

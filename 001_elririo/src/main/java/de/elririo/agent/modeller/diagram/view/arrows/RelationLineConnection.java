package de.elririo.agent.modeller.diagram.view.arrows;

import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.framework.Figure;

import de.elririo.agent.modeller.configuration.ModellerConfiguration;
import de.elririo.agent.modeller.configuration.RelationDescription;
import de.elririo.agent.modeller.diagram.DiagramModell;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.RelationHandler;
import de.elririo.agent.modeller.diagram.view.figures.DiagramElementFigure;

import java.io.Serializable;

/**
 * Abstract LineConnection class for drawing relations between
 * DiagramElementFigures.
 * 
 *
 */
public abstract class RelationLineConnection extends LineConnection implements Serializable {

    /**
     * The handle to the current DiagramModell.
     */
    DiagramModell modell;

    /**
     * A reference to the Relation this connection is linked too.
     */
    protected Relation relation = null;

    /**
     * A reference to the RelationDescription describing this connection type.
     */
    protected RelationDescription description = null;
    /**
     * A control mechanism dependant on the RelationDescription type.
     */
    protected RelationHandler handler = null;

    /**
     * Abstract LineConnection class for drawing relations between diagram elements.
     */
    public RelationLineConnection() {
        // Looks up the description whose drawing class is exactly this class. If several match,
        // the last one wins.
        try {
            RelationDescription[] descriptions = ModellerConfiguration.getInstance().getRelationDescriptions();
            for (int i = 0; i < descriptions.length; i++) {
                if(descriptions[i].getDrawingClass().equals(this.getClass())) {
                    this.description = descriptions[i];
                }
            }
            // If no description matches, the handler is requested with a null description. Any
            // failure is only printed, and the handler may then stay null.
            handler = ModellerConfiguration.getInstance().getRelationHandler(description);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the corresponding diagram modell.
     * 
     * @param modell the DiagramModell.
     */
    public void setModell(DiagramModell modell) {
        this.modell = modell;
    }

    /**
     * Set the <code>Relation</code> of this connection.
     * The relation contains the actual data values.
     * 
     * @param relation the <code>Relation</code> that says what this connection is.
     */
    public abstract void setRelation(Relation relation);

    /**
     * Returns the <code>Relation</code> of this connection.
     * The relation contains the actual data values.
     * 
     * @return the <code>Relation</code> that sais what this connection is.
     */
    public abstract Relation getRelation();

    /**
     * Returns the iconPath of this <code>RelationLineConnection</code>.
     * 
     * @return the icons path.
     */
    public abstract String getIconPath();

    /**
     * Returns the label of this <code>RelationLineConnection</code>.
     * 
     * @return the connections label.
     */
    public abstract String getLabel();
    
    /**
     * Returns the LabelFigure for this <code>RelationLineConnection</code>.
     * 
     * @return the LabelFigure for this <code>RelationLineConnection</code>.
     */
    public abstract LabelFigure getLabelFigure();
    
    /**
     * Sets the LabelFigure for this <code>RelationLineConnection</code>.
     */
    public abstract void setLabelFigure(LabelFigure labelFigure);


    /**
     * Check if the connection can be done.
     */
    public boolean canConnect(Figure start, Figure end) {
        // The handler's answer replaces the relation field, so canConnect also sets the relation
        // that handleConnect later uses. A null handler here throws.
        if(start!=null && end!=null && start instanceof DiagramElementFigure && end instanceof DiagramElementFigure) {
            relation = handler.areRelated(((DiagramElementFigure)start).getDiagramElement(),((DiagramElementFigure)end).getDiagramElement());
        } else {
            relation = null;
        }
        // If the figures are not both DiagramElementFigures, the relation is cleared and this
        // returns false.
        if(relation == null) {
            return false;
        }else {
            return true;
        }
    }
}

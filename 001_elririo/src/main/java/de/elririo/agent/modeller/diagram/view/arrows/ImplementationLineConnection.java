/*
 * Draws an implementation relation as a dashed-style line ending in a white-filled
 * InheritanceArrowTip. It keeps an ImplementationRelation linked to the two DiagramElements it
 * joins. Connecting creates the relation or reuses one already set, then adds it to both elements.
 * Disconnecting removes it from both and clears it. This connection shows no label.
 */
package de.elririo.agent.modeller.diagram.view.arrows;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.agent.modeller.diagram.ImplementationRelation;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.view.figures.DiagramElementFigure;

import java.io.IOException;

public class ImplementationLineConnection extends RelationLineConnection {

	/**
     * The Java Seriable key.
     */
    static final long serialVersionUID = 3140686678671889499L;
    /**
     * The starting point.
     */
    Figure start;

    /**
     * The ending point.
     */
    Figure end;

      /**
     * Initialize this instance with an inheritance arrow tip
     * and a dashed line style.
     */
    public ImplementationLineConnection()
    {
        // The start stays undecorated. The end gets the white-filled tip, and line style "10" is
        // applied.
        setStartDecoration(null);
        InheritanceArrowTip arrow = new InheritanceArrowTip();
        setEndDecoration(arrow);
        setLineStyle("10");
    }

    /**
     * Connect to the Figures.
     */
    protected void handleConnect(Figure start, Figure end)
    {
        // Both ends must be DiagramElementFigures. Otherwise the inherited connect is skipped and
        // the model is untouched.
        if(start!=null && end!=null && start instanceof DiagramElementFigure && end instanceof DiagramElementFigure)
        {
            super.handleConnect(start, end);
            this.start = start;
            this.end = end;
            // A relation assigned earlier by canConnect or setRelation is kept. Only when none
            // exists is a one-directional ImplementationRelation created.
            if(relation == null)
                relation = new ImplementationRelation(Relation.TYPE_UNIDERICTIONAL,null);
            relation.setStartElement(((DiagramElementFigure)start).getDiagramElement());
            relation.setEndElement(((DiagramElementFigure)end).getDiagramElement());
            ((DiagramElementFigure)end).getDiagramElement().addRelation(relation);
            ((DiagramElementFigure)start).getDiagramElement().addRelation(relation);
        }
    }

    /**
     * Disconnect from the Figures.
     */
    protected void handleDisconnect(Figure start, Figure end) {
        super.handleDisconnect(start, end);
        // Removes the relation from both elements, then nulls it so a later connect starts with a
        // new one.
        if(start!=null && end!=null) {
            ((DiagramElementFigure)start).getDiagramElement().removeRelation(relation);
            ((DiagramElementFigure)end).getDiagramElement().removeRelation(relation);
            relation = null;
        }
    }

    /**
     * @see de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection#setRelation(Relation)
     */
    @Override
    public void setRelation(Relation relation) {
         // Stores the relation without deriving any direction or decoration from it.
         this.relation = relation;
    }

    /**
     * @see de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection#getRelation()
     */
    @Override
    public Relation getRelation() {
        return this.relation;
    }

    public void read(StorableInput dr) throws IOException {
        super.read(dr);
        // After reading, the end tip is rebuilt as a new InheritanceArrowTip, because that tip's
        // own read and write do nothing.
        InheritanceArrowTip arrow = new InheritanceArrowTip();
        setEndDecoration(arrow);
    }

    public void write(StorableOutput dw) {
        super.write(dw);
    }

    /**
     * @see de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection#getIconPath()
     */
    public String getIconPath() {
        return "/de/elririo/agent/modeller/diagram/view/impl";
    }

    /**
     * @see de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection#getLabel()
     */
    public String getLabel() {
        // There is no label text, so getLabel always returns null.
        return null;
    }

    /**
     * Label figures are not supported: the getter returns null and the setter ignores its
     * argument.
     */
    public LabelFigure getLabelFigure() {
        return null;
    }

    public void setLabelFigure(LabelFigure labelFigure) {
    }
}

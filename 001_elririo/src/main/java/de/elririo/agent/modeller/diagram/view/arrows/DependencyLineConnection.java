/*
 * Draws a dependency as a line with an arrow tip at its end and keeps a DependencyRelation in step
 * with the two DiagramElements it joins. Connecting adds the relation to both elements and
 * refreshes any attached LabelFigure. Disconnecting removes the relation from both elements and
 * then clears it. A relation already assigned before connecting, by canConnect or setRelation, is
 * reused rather than replaced.
 */
package de.elririo.agent.modeller.diagram.view.arrows;

import CH.ifa.draw.figures.ArrowTip;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.StorableInput;
import CH.ifa.draw.util.StorableOutput;

import de.elririo.agent.modeller.diagram.DependencyRelation;
import de.elririo.agent.modeller.diagram.Relation;
import de.elririo.agent.modeller.diagram.view.figures.DiagramElementFigure;

import java.io.IOException;

/**
 * Class enabling the drawing of Dependencyrelations.
 *
 *
 */
public class DependencyLineConnection extends RelationLineConnection {

    /**
     * The Java Seriable key.
     */
    static final long serialVersionUID = -2964321053621789632L;

    /**
     * indicates if the dependency is uniderictional or bideictional.
     */
    boolean uniderictional = true;

    /**
     * The starting point.
     */
    Figure start;

    /**
     * The ending point.
     */
    Figure end;

    /**
     * The label for this connection.
     */
    LabelFigure labelFigure;

    /**
     * Initialize this instance with an arrow tip at the end
     * and a dashed line style.
     */
    public DependencyLineConnection() {
        // Only the end gets a decoration; the start is left bare.
        setStartDecoration(null);
        ArrowTip arrow = new ArrowTip(0.4, 12.0, 0.0, false);
        setEndDecoration(arrow);

       setLineStyle("10");
    }

    /**
     * Connect to the Figures.
     */
    protected void handleConnect(Figure start, Figure end) {
        // Both ends must be DiagramElementFigures. Otherwise the inherited connect is skipped and
        // no model state changes.
        if(start!=null && end!=null && start instanceof DiagramElementFigure && end instanceof DiagramElementFigure) {
            super.handleConnect(start, end);
            this.start = start;
            this.end = end;
            // Only when no relation exists is a new one-directional DependencyRelation created;
            // one set earlier is kept.
            if(relation == null)
                relation = new DependencyRelation(Relation.TYPE_UNIDERICTIONAL,null);
            relation.setStartElement(((DiagramElementFigure)start).getDiagramElement());
            relation.setEndElement(((DiagramElementFigure)end).getDiagramElement());
            ((DiagramElementFigure)end).getDiagramElement().addRelation(relation);
            ((DiagramElementFigure)start).getDiagramElement().addRelation(relation);
            // The label is refreshed after the relation's ends are set, because LabelFigure takes
            // its text from getLabel, which reads this relation.
            if(labelFigure!=null)
                labelFigure.checkLabel();
        }
    }

    /**
     * Disconnect from the Figures.
     */
    protected void handleDisconnect(Figure start, Figure end) {
        super.handleDisconnect(start, end);
        // The same relation object is removed from both elements. Nulling it afterwards means
        // getLabel returns null and the next connect builds a new relation.
        if(start!=null && end!=null) {
            ((DiagramElementFigure)start).getDiagramElement().removeRelation(relation);
            ((DiagramElementFigure)end).getDiagramElement().removeRelation(relation);
            relation = null;
        }
    }

    private void setUniderictional(boolean unidir){
        this.uniderictional = unidir;
    }

    /**
     * @see de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection#setRelation(Relation)
     */
    @Override
    public void setRelation(Relation relation) {
         // The relation type sets the flag: a unidirectional type gives true and a bidirectional
         // type gives false. Any other type leaves the flag unchanged. The relation is stored in
         // every case.
         if(relation.getType() == Relation.TYPE_UNIDERICTIONAL) {
            setUniderictional(true);
         }else  if(relation.getType() == Relation.TYPE_BIDERICTIONAL) {
            setUniderictional(false);
         }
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
        // After the inherited read, a new end arrow with the constructor's parameters replaces
        // whatever end decoration reading left.
        ArrowTip arrow = new ArrowTip(0.4, 12.0, 0.0, false);
        setEndDecoration(arrow);
    }

    public void write(StorableOutput dw) {
        super.write(dw);
    }

    /**
     * @see de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection#getIconPath()
     */
    public String getIconPath() {
        // Resource path the palette uses for this tool's button image.
        return "/de/elririo/agent/modeller/diagram/view/dep";
    }

    /**
     * @see de.elririo.agent.modeller.diagram.view.arrows.RelationLineConnection#getLabel()
     */
    public String getLabel() {
        // Returns null while no relation is set, for example after a disconnect.
        String text = null;
        if(this.relation != null)
            text = this.relation.getLabel();
        return text;
    }

    public LabelFigure getLabelFigure() {
        return labelFigure;
    }

    public void setLabelFigure(LabelFigure labelFigure) {
        this.labelFigure = labelFigure;
    }

}

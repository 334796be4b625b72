package de.elririo.agent.settler.roles.board.gui1;

import de.elririo.agent.settler.ontology.Node;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Die Darstellung eines Knotens.
 * 
 */
public class NodePresentation implements Presentation, Located, Serializable {

    /** Der Mittelpunkt des darzustellenden Knotens */
    private Point _center;


    /** Der Knoten */
    private Node _node;

    /** Presentation fuer die Id */
    private Presentation _id;

    /** Presentation der Bebauung */
    private Presentation _construction;

    private PresentationUtil _presentationUtil;

    public NodePresentation(Node f, PresentationUtil presentationUtil) {
        _presentationUtil = presentationUtil;
        // Punktwerte merken
        _center = _presentationUtil.gibKoordinatenVonFeld(f);
        // _center holds unscaled coordinates; getReferenceCenter scales them on every call.
        _presentationUtil = presentationUtil;

        _id = new StringPresentation(_center, getId(f), presentationUtil);
        _node = f;
    }

    /**
     * No bounds are defined, as the Presentation interface allows.
     */
    public Rectangle getBounds() {
        return null;
    }


    /**
     * Hinzufuegen einer Bebauung
     * 
     * @param bebauung die Darstellung der Bebauung
     */
    public void setConstruction(Presentation bebauung) {
        _construction = bebauung;
    }


    /**
     * @return die Darstellung der Bebauung
     */
    public Presentation getConstruction() {
        return _construction;
    }

    public Point getCenter() {
        return _center;
    }

    public Point getReferenceCenter() {
        // Skaliert wird ueber das Util-Objekt
        return _presentationUtil.scalePoint(_center);
    }

    public Node getNode() {
        return _node;
    }

    public void draw(Graphics g) {
        if (_construction != null) {
            _construction.draw(g);
        }

        if (_presentationUtil.showNodeCoordinates) {
            // Recreates the id presentation if it was cleared; it starts from the unscaled centre.
            if (_id == null)
                _id = new StringPresentation(_center, getId(_node), _presentationUtil);
            _id.draw(g);
        }

    }

    /**
     * Identifier of the form "x.y", e.g. "3.7" for node (3, 7).
     */
    public static String getId(Node n) {
        return n.getX() + "." + n.getY();
    }
}

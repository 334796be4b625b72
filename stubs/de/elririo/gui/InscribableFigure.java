/* Stands in for the host's GUI: a net node that carries inscriptions. */
package de.elririo.gui;

import java.awt.Point;
import java.util.Vector;

import CH.ifa.draw.figures.RectangleFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.FigureEnumerator;

/**
 * A net node (place or transition); the inscriptions attached to it are its
 * children.
 */
public abstract class InscribableFigure extends RectangleFigure {

	private transient Vector<Figure> fInscriptions;

	public InscribableFigure(Point origin, Point corner) {
		super(origin, corner);
	}

	void addInscription(Figure inscription) {
		inscriptions().add(inscription);
	}

	void removeInscription(Figure inscription) {
		inscriptions().remove(inscription);
	}

	private Vector<Figure> inscriptions() {
		if (fInscriptions == null) {
			fInscriptions = new Vector<Figure>();
		}
		return fInscriptions;
	}

	public FigureEnumeration children() {
		return new FigureEnumerator(inscriptions());
	}
}

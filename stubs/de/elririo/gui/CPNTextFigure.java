/* Stands in for the host's GUI: an inscription of a net drawing. */
package de.elririo.gui;

import java.io.IOException;

import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.StorableInput;

/**
 * A text that, attached to a place or transition, is one of its
 * inscriptions.
 */
public class CPNTextFigure extends TextFigure {

	public CPNTextFigure() {
	}

	public CPNTextFigure(String text) {
		super(text);
	}

	public void setParent(Figure parent) {
		if (parent() instanceof InscribableFigure) {
			((InscribableFigure) parent()).removeInscription(this);
		}
		super.setParent(parent);
		if (parent instanceof InscribableFigure) {
			((InscribableFigure) parent).addInscription(this);
		}
	}

	public void read(StorableInput dr) throws IOException {
		super.read(dr);
		if (parent() instanceof InscribableFigure) {
			((InscribableFigure) parent()).addInscription(this);
		}
	}
}

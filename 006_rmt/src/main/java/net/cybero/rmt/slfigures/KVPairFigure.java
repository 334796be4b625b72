/*
 * One row of a KVT figure, with the key text, a separator and the value figure laid out
 * horizontally. Edits to the key or the value are forwarded to the parent KVTFigure, which updates
 * its KVT and rebuilds every row. setParent must be called before any edit is forwarded, because
 * both notify methods use the parent reference directly.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;

import de.elririo.gui.HorizontalCompositeFigure;
import de.elririo.shadow.SyntaxException;

import java.awt.Dimension;

import org.apache.log4j.Logger;

public class KVPairFigure extends HorizontalCompositeFigure implements HierarchicalFigure {

	public static Logger logger  = Logger.getLogger(KVPairFigure.class);

	private KVTFigure parentFigure;
	private KeyTextFigure keyFigure;
	private Figure valueFigure;
	private static final int INSET = 5;
	
	public KVPairFigure(KeyTextFigure keyFigure) {
		super(keyFigure);
		setKeyFigure(keyFigure);
	}	
	
	public KeyTextFigure getKeyFigure() {
		return keyFigure;
	}
	
	public void setKeyFigure(KeyTextFigure keyFigure) {
		add(keyFigure);
		this.keyFigure = keyFigure;
	}	
	
	public Figure getValueFigure() {
		return valueFigure;
	}

	public void setValueFigure(Figure valueFigure) {
		add(valueFigure);
		this.valueFigure = valueFigure;
	}
	
	public void setParent(KVTFigure figure) {
		parentFigure = figure;
	}
	
	public KVTFigure getParent() {
		return parentFigure;
	}
	
	/**
	 * Forwards the rename unchanged, so the parent can look up the entry under the old key.
	 */
	public void notifyKeyTextChanged(String oldText, String newText) throws SyntaxException {
		
		parentFigure.notifyKeyTextChanged(oldText, newText);
	}
	
	public void notifyValueTextChanged(String oldText, String newText) throws SyntaxException {
		// The current key text is sent in place of oldText, because the parent replaces the value
		// stored under that key.
		parentFigure.notifyValueTextChanged(this.keyFigure.getText(), newText);
		displayBox();
	}
	
	public void buildFigure() {
        willChange();
        layout();
        changed();
        moveBy(0, 0);
    }
	
	/**
	 * Width adds up all children plus one 10-pixel inset, while height is the tallest child, with
	 * the inset as a floor. For example, children sized 30x15, 20x15 and 40x18 give a width of
	 * 10+90=100 and a height of max(10,15,18)=18.
	 */
	public Dimension calcExtent() {
        FigureEnumeration figenumeration = figures();
        Dimension extent = new Dimension(0,0);
        extent.height += INSET*2;
        extent.width += INSET*2;
        while (figenumeration.hasMoreElements()) {
            Figure figure = (Figure)figenumeration.nextElement();
            Dimension figureDim = figure.size();
            extent.width += figureDim.width;
            extent.height = Math.max(extent.height, figureDim.height);
        }
        return extent;
    }
}

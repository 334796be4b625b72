/*
 * Shows the SL text of a whole value tuple when a VTFigure is in text mode, and hands each
 * accepted edit back to that figure as a new tuple.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.figures.TextFigure;

import de.elririo.agent.repr.common.VT;
import de.elririo.agent.repr.sl.ParseException;
import de.elririo.agent.repr.sl.Sl1Parser;

public class VTTextFigure extends TextFigure {
	private VTFigure vtFigure;

	/**
	 * @return the VTFigure this VTTextFigure is included in, or null if none
	 */
	public VTFigure getKVTFigure() {
		return vtFigure;
	}

	public void setVTFigure(VTFigure vtFigure) {
		this.vtFigure = vtFigure;
	}

	public VTTextFigure() {
	}

	public VTTextFigure(String text) {
		super(text);
	}
	
	/* (non-Javadoc)
	 * @see CH.ifa.draw.figures.TextFigure#setText(java.lang.String)
	 */
	public void setText(String newText) {
    	// Unchanged text is ignored. Text that does not parse as a value tuple leaves both the
    	// shown text and the tuple as they were. Otherwise the parsed tuple's own toString is
    	// shown instead of the typed text.
    	if (!newText.equals(getText())) {
			willChange();
	    	Sl1Parser p1 = new Sl1Parser(newText);
			try {
				VT vt = p1.valueTuple();
				basicSetText(vt.toString());
				vtFigure.notifyVTChanged(vt);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			changed();
		}
	}
}

/*
 * Editable key label of one row. A rename is sent through the pair figure up to the KVTFigure, and
 * the label changes only if that call succeeds; an empty name removes the attribute. On a
 * SyntaxException the error goes to the GUI and the old text stays, with no repaint, because
 * willChange runs only after success.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.figures.TextFigure;

import de.elririo.gui.FigureExceptionFactory;
import de.elririo.gui.GuiPlugin;
import de.elririo.shadow.SyntaxException;

public class KeyTextFigure extends TextFigure {

	private KVPairFigure pairFigure;
	
	public KeyTextFigure(String string) {
		super(string);
	}
	
	public void setText(String newText) {
        if (!newText.equals(getText())) {
            
			try {
				getPairFigure().notifyKeyTextChanged(getText(), newText);
				willChange();
				basicSetText(newText);
				changed();
			} catch (SyntaxException e) {
                GuiPlugin.getCurrent().processSyntaxException(
                        FigureExceptionFactory.createFigureException(e), true);
            }
        }
    }
	

	public void setPairFigure(KVPairFigure keyValueFigure) {
		pairFigure = keyValueFigure;
	}
	
	public KVPairFigure getPairFigure() {
		return pairFigure;
	}
}

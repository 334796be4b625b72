/*
 * Editable bold text showing a model figure's frame name. An edit is first passed to the parent
 * SLModelFigure. The text is stored only if that call does not throw a SyntaxException; otherwise
 * the error goes to the GUI and the old text stays. willChange and changed enclose both outcomes,
 * so the area is repainted either way.
 */
package net.cybero.rmt.slfigures;

import CH.ifa.draw.figures.TextFigure;

import de.elririo.gui.FigureExceptionFactory;
import de.elririo.gui.GuiPlugin;
import de.elririo.shadow.SyntaxException;

import org.apache.log4j.Logger;

public class HeadTextFigure extends TextFigure {

	public static Logger logger = Logger.getLogger(HeadTextFigure.class);
	
	SLModelFigure parentFigure;
	
	public HeadTextFigure(SLModelFigure parentFigure, String s) {
		super(s);
		this.parentFigure = parentFigure;
	}	

	public void setText(String newText) {
        if (!newText.equals(getText())) {
            willChange();
            try {
                this.parentFigure.notifyFrameChanged(newText);
                basicSetText(newText);
            } catch (SyntaxException e) {
                GuiPlugin.getCurrent().processSyntaxException(
                    FigureExceptionFactory.createFigureException(e), true);
            }
            changed();
        }
    }
}

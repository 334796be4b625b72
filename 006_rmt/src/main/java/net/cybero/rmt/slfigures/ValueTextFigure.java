package net.cybero.rmt.slfigures;

import CH.ifa.draw.figures.TextFigure;

import de.elririo.gui.FigureExceptionFactory;
import de.elririo.gui.GuiPlugin;
import de.elririo.shadow.SyntaxException;

/**
 * This is a figure, displaying a value inside a VT or a KVT. Thus it can
 * be edited, in which case the parent figure is informed of the change.
 *
 */
public class ValueTextFigure extends TextFigure {

	private HierarchicalFigure parentFigure;
	
	public ValueTextFigure(String text) {
		super(text);
	}

	@Override
	public void setText(String newText) {
    	if (!newText.equals(getText())) {
    		try {
				// The parent is told before the text is stored. A SyntaxException therefore leaves
				// the old text in place and is reported to the GUI. A parent must be set.
				getParentFigure().notifyValueTextChanged(getText(), newText);
				willChange();
				basicSetText(newText);
				changed();
			} catch (SyntaxException e) {
				GuiPlugin.getCurrent().processSyntaxException(FigureExceptionFactory.createFigureException(e), true);
			}
			
		}
	}

	public void setParentFigure(HierarchicalFigure parentFigure) {
		this.parentFigure = parentFigure;
	}

	public HierarchicalFigure getParentFigure() {
		return parentFigure;
	}
}

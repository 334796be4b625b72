package net.cybero.rmt.slfigures;

import de.elririo.shadow.SyntaxException;

/**
 * Figure whose value text can be edited. A SyntaxException rejects the new text.
 */
public interface HierarchicalFigure {

	public abstract void notifyValueTextChanged(String oldText, String newText) throws SyntaxException;
}

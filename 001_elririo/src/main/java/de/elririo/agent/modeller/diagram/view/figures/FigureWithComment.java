package de.elririo.agent.modeller.diagram.view.figures;

import java.util.ArrayList;

/**
 * Figures that show comments as UMLNoteFigures. Adding or removing a note also changes the
 * comments on the model element.
 */
public interface FigureWithComment {
	/**
	 * add a Comment to the figure
	 * 
	 * @param fig
	 *            UMLNoteFigure
	 */
	void addComment(UMLNoteFigure fig);

	/**
	 * removes a Comment from the figure
	 * 
	 * @param fig
	 *            UMLNoteFigure
	 */
	void removeComment(UMLNoteFigure fig);

	/**
	 * @return ArrayList gives a list of all UMLNoteFigures
	 */
	ArrayList getAllCommentFigures();
}

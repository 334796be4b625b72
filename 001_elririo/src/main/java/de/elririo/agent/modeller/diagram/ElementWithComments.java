/*
 * Keeps an ordered list of comment texts that holds no null and no duplicates. The changed hook is
 * called after every successful add or remove, and subclasses such as DiagramSection override it
 * to pass the notice on.
 */
package de.elririo.agent.modeller.diagram;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A part of a diagram that carries comments; a comment is known by its text, so each text is held
 * once.
 */
public abstract class ElementWithComments implements Serializable {

	private ArrayList<String> comments = new ArrayList<String>();

	public void addComment(String comment) throws DiagramException {
		if (comment == null || comments.contains(comment))
			throw new DiagramException("The comment \"" + comment + "\" can't be added twice!");
		comments.add(comment);
		changed();
	}

	public void removeComment(String comment) throws DiagramException {
		if (!comments.remove(comment))
			throw new DiagramException("There is no comment \"" + comment + "\"!");
		changed();
	}

	public String[] getAllComments() {
		// Returns a new array, so changing it leaves the stored comments untouched.
		return comments.toArray(new String[comments.size()]);
	}

	/**
	 * Called after each change; tells the diagram where there is one.
	 */
	protected void changed() {
	}
}

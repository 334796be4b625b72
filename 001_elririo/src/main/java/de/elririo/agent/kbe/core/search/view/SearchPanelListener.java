package de.elririo.agent.kbe.core.search.view;

/**
 * Listener of a <code>SearchPanel</code>.
 */
public interface SearchPanelListener {

	/**
	 * The user asked to find the next place of this text.
	 */
	public void searchStarted(String text, boolean caseSensitive);

	/**
	 * The user closed the panel.
	 */
	public void searchPanelClosing();

}

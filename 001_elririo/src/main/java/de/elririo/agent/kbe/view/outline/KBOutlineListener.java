package de.elririo.agent.kbe.view.outline;

/**
 * Listener of an <code>Outline</code>.
 */
public interface KBOutlineListener {

	/**
	 * Called when an item, e.g. an Entry or a KnowledgeSection, was selected in the outline.
	 */
	public void outlineItemSelected(Object item);

}

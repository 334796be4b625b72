package de.elririo.agent.kbe.view.components;

import de.elririo.agent.kbe.core.Entry;

/**
 * Listener class for entry selections in the KnowledgeBaseEditor.
 * 
 */
public interface EntrySelectionListener {

	/**
	 * The entry that this object is listening for was selected.
	 */
	void entrySelected(Entry entry);

}

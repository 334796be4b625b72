package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.view.components.EntryEditView;
import de.elririo.agent.modeller.diagram.view.DiagramEntryEditor;

import javax.swing.JPanel;

/**
 * This class is the <code>EntryEditor</code> of a <code>ServiceDescriptionEntry</code>.
 * To get the connection of an <code>EntryEditor</code> to a certain <code>DiagramEntry</code>-Class
 * instances of this <code>EntryEditor</code> will always connect themselves via this 'glue'.
 * 
 * Technically an editor based on this class has to provide an entry-value.
 */
public class ServiceDescriptionEntryEditor extends DiagramEntryEditor {

	// ================================================================================
	// instance variables

	/** The view of this editor. Needed to clear the view or extract the generated entry. */
	EntryEditView editView;

	// ================================================================================
	// Inherited from DiagramEntryEditor
	
	/**
	 * This method returns, corresponding to the <code>EntryEditor</code> one
	 * by one context-menu corresponding panels, the view of a
	 * ServiceDescription context-menu-entry.
	 * 
	 * @return JPanel - the view of this editor
	 */
	@Override
	protected JPanel getView() {

		// step 1: extract the Entry of the ServiceDescriptionEntry
		Entry e = null;
		// A null entry means nothing has been edited yet, so e stays null and EntryEditView is
		// built without an entry.
		if (this.entry != null)
			e = this.entry.getEntry();

		// step 2: initializing the EntryEditView with its own dialog and the entry of
		// this ServiceDescriptionEntry
		this.editView = new EntryEditView(new ServiceDescriptionEntry().getEntryValueClass(),
				this.dialog, this, e, true);

		// step 3: return the view of the EntryEditView
		return this.editView.getView();
	}

	/**
	 * This method stands for clearing the view of this editor. It is useful
	 * when recreating a context-menu with different entries like component
	 * ports.
	 */
	@Override
	protected void clear() {
		// editView is only assigned in getView(), so calling clear() before getView() throws a
		// NullPointerException.
		this.editView.clear();
	}

	/**
	 * This method stands for serializing the inner view of this editor to an
	 * entry. The editor has to connect itself automatic to the
	 * accomplishing <code>DiagramEntry</code>.
	 * 
	 * @return boolean - true, if the generation was succeeded
	 */
	@Override
	protected boolean makeEntry() {
		// Returns false and leaves this.entry unchanged when the view produces no entry.
		boolean retval = false;

		// step 1: take the result of the EntryView              
		Entry e = this.editView.getEntry();
		if (e != null) {
			retval = true;

			// step 2: handling the connection
			if (this.entry != null)
				this.entry.setEntry(e);
			else
				this.entry = new ServiceDescriptionEntry(e);
		}

		return retval;
	}

}

package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.view.components.EntryEditView;
import de.elririo.agent.modeller.diagram.view.DiagramEntryEditor;

import javax.swing.JPanel;

/**
 * This class is the <code>EntryEditor</code> of a <code>StateDescriptionEntry</code>.
 * To get the connection of an <code>EntryEditor</code> to a certain <code>DiagramEntry</code>-Class
 * instances of this <code>EntryEditor</code> will always connect themselves via this 'glue'.
 * 
 * Technically an editor based on this class has to provide an entry-value.
 */
public class StateDescriptionEntryEditor extends DiagramEntryEditor {
    
	// ================================================================================
	// instance variables
	
	/** The view of this editor. Needed to clear the view or extract the generated entry. */
	EntryEditView editView;
	
	
	// ================================================================================
	// Inherited from DiagramEntryEditor
	
	/**
	 * This method returns, corresponding to the <code>EntryEditor</code> one
	 * by one context-menu corresponding panels, the view of a
	 * StateDescription context-menu-entry.
	 * 
	 * @return JPanel - the view of this editor
	 */
	@Override
	protected JPanel getView() {
		
		// step 1: extract the Entry of the StateDescriptionEntry
		Entry e = null;
		// With no diagram entry bound yet, e stays null and the view is opened without an entry.
		if (this.entry != null)
			e = this.entry.getEntry();
		
		// step 2: initializing the EntryEditView with its own dialog and the entry of
		// this StateDescriptionEntry
		this.editView = new EntryEditView(new StateDescriptionEntry().getEntryValueClass(),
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
		// editView is only set by getView(); calling clear() first throws a NullPointerException.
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
		boolean retval = false;

		// step 1: take the result of the EntryView              
		Entry e = this.editView.getEntry();
		// A null result from the view means nothing was generated: false is returned and the bound
		// entry is not touched.
		if (e != null) {
			retval = true;

			// step 2: handling the connection
			if (this.entry != null)
				this.entry.setEntry(e);
			else
				this.entry = new StateDescriptionEntry(e);
		}

		return retval;
	}
	
   

}

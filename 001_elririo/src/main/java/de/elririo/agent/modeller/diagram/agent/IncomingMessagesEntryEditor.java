/*
 * Swing editor for an incoming-message entry, built on an EntryEditView typed to the entry's value
 * class. getView must run before clear or makeEntry, because it creates the view they use.
 */
package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.kbe.view.components.EntryEditView;
import de.elririo.agent.modeller.diagram.view.DiagramEntryEditor;

import javax.swing.JPanel;

/**
 * Graphical editor to manipulate incoming messages entries.
 *
 */

public class IncomingMessagesEntryEditor extends DiagramEntryEditor
{

    EntryEditView editView;

    @Override
    protected JPanel getView ()
    {
	Entry	e = null;
	if (entry != null) {
	    e = entry.getEntry ();
	}
	editView =
	    new EntryEditView (
		new IncomingMessagesEntry ().getEntryValueClass (),
		dialog,
		this,
		e,
		true);
	return	editView.getView ();
    }

    @Override
    protected void clear ()
    {

	editView.clear ();
    }

    @Override
    protected boolean makeEntry ()
    {
	// Returns false when the view yields no Entry; otherwise it updates the existing diagram entry
	// or wraps the result in a new one.
	boolean	retval = false;
	Entry	e = editView.getEntry ();
	if (e != null) {
	    retval = true;
	    if (entry != null) {
		entry.setEntry (e);
	    } else {
		entry = new IncomingMessagesEntry (e);
	    }
	}
	return	retval;
    }
}

package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.repr.acl.AclMessage;

/**
 * Represents incoming message entries for the graphical interface.
 * Entries can be part of a section.
 * Sections are part of a diagram.
 */
public class IncomingMessagesEntry extends DiagramEntry
{

    public IncomingMessagesEntry (String storableRepresentation)
    {
	super (storableRepresentation);
    }

    public IncomingMessagesEntry ()
    {
	super ();
    }

    public IncomingMessagesEntry (Entry entry)
    {
	super (entry);
    }

    @Override
    public Class getEntryValueClass ()
    {
	// The editor builds its input view from this class, so entry values are AclMessage.
	return	AclMessage.class;
    }

    @Override
    public String makeDiagramRepresentationString ()
    {
	// Only the entry name is shown; the message value never appears in the diagram.
	String	retval = entry.getName ();
	return	retval;
    }
}

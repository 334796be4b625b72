package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.modeller.diagram.DiagramEntry;
import de.elririo.agent.repr.acl.ServiceDescription;

/**
 * Represents service description entries for the graphical interface.
 * Contains DiagramEntry as super class.
 *
 */

public class ServiceDescriptionEntry extends DiagramEntry
{

    /**
     * Constructor which uses super class methods
     * to initialise the entry.
     */
    public ServiceDescriptionEntry ()
    {
	super ();
    }

    /**
     * Constructor which uses super class methods
     * to initialise the entry.
     */
    public ServiceDescriptionEntry (Entry entry)
    {
	super (entry);
    }

    /**
     * Constructor which uses super class methods
     * to initialise the entry.
     */
    public ServiceDescriptionEntry (String storableRepresentation)
    {
	super (storableRepresentation);
    }

    /**
     * Builds a string which can be displayed beside the graphical representation of the entry.
     *
     * @return String for the diagram
     */
    @Override
    public String makeDiagramRepresentationString ()
    {
	// The value must be a ServiceDescription, matching getEntryValueClass. Another type throws
	// ClassCastException, and a null value fails on getName. Only the service name is displayed.
	String	retval = ((ServiceDescription) entry.getValue ()).getName ();
	return	retval;
    }

    /**
     * Returns the class, to which the value of the entry must be compatible.
     *
     * @return Class of the value which is displayed, if the graphical representation is selected.
     */
    @Override
    public Class getEntryValueClass ()
    {
	// The cast in makeDiagramRepresentationString relies on values having this class, so both must
	// change together.
	return	ServiceDescription.class;
    }
}

package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.modeller.diagram.DiagramEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents protocol entries for the graphical interface.
 * Protocols consist of entries which itself can be part of a section.
 * Sections are part of a diagram.
 */
public class ProtocolEntry extends DiagramEntry
{

    public ProtocolEntry (String storableRepresentation)
    {
	super (storableRepresentation);
    }

    public ProtocolEntry ()
    {
	super ();
    }

    public ProtocolEntry (Entry entry)
    {
	super (entry);
    }

    @Override
    public Class getEntryValueClass ()
    {
	// The value class is ArrayList, and the representation below casts the value to List.
	return	ArrayList.class;
    }

    @Override
    public String makeDiagramRepresentationString ()
    {
	String	retval = null;
	String	entryname = entry.getName ();
	Object	value = entry.getValue ();
	// Name p with value [a, b] shows as "p = [a, b]". An empty list gives "p = []". A null value
	// shows the name alone, without " = ".
	if (value != null) {
	    String	entryValue = "[";
	    List	list = (List) value;
	    for (int i = 0; i < list.size (); i++) {
		entryValue += list.get (i).toString ();
		if (i < list.size () - 1) {
		    entryValue += ", ";
		}
	    } entryValue = entryValue + "]";
	    retval = entryname + " = " + entryValue;
	} else {
	    retval = entryname;
	}

	return	retval;
    }

}

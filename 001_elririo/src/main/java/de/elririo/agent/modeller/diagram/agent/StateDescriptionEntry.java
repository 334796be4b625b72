package de.elririo.agent.modeller.diagram.agent;

import de.elririo.agent.kbe.core.Entry;
import de.elririo.agent.modeller.diagram.DiagramEntry;

import java.util.List;

/**
 * A diagram entry describing a state of a diagram element.
 */
public class StateDescriptionEntry extends DiagramEntry {

    private static final long serialVersionUID = 1L;
       
    // ================================================================================
    // constructor

    /**
     * Constructor.
     */
    public StateDescriptionEntry() {
    }
    
    /**
     * Constructor. This constructor make a <code>StateDescriptionEntry</code> 
     * of the given kbe-entry
     */
    public StateDescriptionEntry(Entry entry){
        // Wraps the given kbe-entry; the representation methods below read this.entry, so it must
        // not be null.
        super(entry);
    }
    
    /**
     * Constructor. This constructor make a <code>StateDescriptionEntry</code> 
     * of the restored data.
     */
    public StateDescriptionEntry(String storableRepresentation){
        super(storableRepresentation);
    }
    
    
    
    
    // ================================================================================
    // Inherited from DiagramEntry
    
    /**
     * Method stands for generating an diagram-representation-string by the
     * <code>Entry</code> which lie behind this instance.
     * 
     * @return String - Standard-View representation.
     */
    @Override
    public String makeDiagramRepresentationString() {
        String retval = null;
        
        // extracting the information about the context-menu-entry
        String entryname = this.entry.getName();
        // A null value renders the bare name; lists and other values render as "name = value".
        Object value = this.entry.getValue();
        	
        if( value != null ){
        	
        	// step 1: working out if its a list or not
        	boolean islist = false;
        	// getInterfaces() lists only the interfaces declared directly by the value's own
        	// class. ArrayList declares List itself and counts as a list, but a subclass that does
        	// not redeclare List falls through to toString().
        	Class c = value.getClass();
        	Class[] interfaces = c.getInterfaces();
        	for( int i=0;i<interfaces.length;i++ )
        		if( interfaces[i].equals(List.class) )
        			islist = true;
        	
        	// step 2: making the entry-value-string
        	String entryValue = "";
        	if( islist ){
        		// Example: a list holding "a" and "b" gives "[a, b]"; an empty list gives "[]".
        		// Each element's toString() is called, so a null element throws a
        		// NullPointerException.
        		entryValue += "[";
        		List list = (List) value;
        		for( int i=0;i<list.size();i++ ){
        			entryValue += list.get(i).toString();
        			if( i<list.size()-1 )
        				entryValue += ", ";
        		}
        		entryValue += "]";
        	}
        	else
        		entryValue = value.toString();
        	
        	// step 3: making the entry-string
        	retval = entryname + " = " + entryValue;
        	
        }else{
        	retval = entryname;
        }
        
        return retval;
    }

    
    /**
     * Returns null; StateDescriptionEntryEditor passes this result unchanged to EntryEditView as
     * the entry value class.
     */
    @Override
    public Class getEntryValueClass() {
        return null;
    }

}

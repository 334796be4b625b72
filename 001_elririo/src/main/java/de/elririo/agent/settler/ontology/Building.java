package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;

import java.util.Hashtable;

/**
 * Die Building-Klasse von Settler.
 * Diese Klasse enthält die Konstanten von Building.
 */
public abstract class Building extends GenericKVT {

    /* Context */
    public static final PairElement CONTEXT = new PairElement("Settler");

    /* Slot definitions */
    public static final PairElement SLOT_COLOR = new PairElement(CONTEXT, "color");

    /* Slot definitions */
    public static final PairElement SLOT_DUMMY = new PairElement(CONTEXT, "dummy");

    /* Map for CRE */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // These are the base slots for all buildings. Superclass static initialisation runs before
        // a subclass's, so subclasses that copy this map see these entries. Entries added later at
        // run time are not copied.
        TYPE_MAP.put(SLOT_COLOR, Integer.class);
        TYPE_MAP.put(SLOT_DUMMY, String.class);
    }

    /**
     * erstellt ein Objekt mit bestimmtem Typ und einer vorher angelegten
     * TYPE_MAP
     * 
     * @param typeName
     *            typ des Objekts
     * @param typeMap
     *            vorher angelegte TYPE_MAP
     */
    protected Building(String typeName, Hashtable typeMap) {
        // The context is always Settler. The type name and the map come from the subclass.
        super(typeName, CONTEXT, typeMap);
    }

    /**
     * setter for SLOT_COLOR
     * 
     * @param value
     *            colorcode value of building
     */

    public void setColor(int value) {
        // The value is boxed so that it matches the Integer.class entry in TYPE_MAP.
        put(SLOT_COLOR, new Integer(value));
    }

    /**
     * getter for SLOT_COLOR
     * 
     * @return
     */
    public int getColor() {
        // If the slot yields null, intValue throws a NullPointerException.
        return ((Integer) get(SLOT_COLOR)).intValue();
    }

    /**
     * setter for SLOT_DUMMY ("Dummy_String")
     * 
     * @param value
     */
    public void setDummy(String value) {
        put(SLOT_DUMMY, value);
    }

    /**
     * getter for SLOT_DUMMY
     * 
     * @return
     */
    public String getDummy() {
        return (String) get(SLOT_DUMMY);
    }
}

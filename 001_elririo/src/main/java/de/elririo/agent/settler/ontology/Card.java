package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;

import java.util.Hashtable;

/**
 * Die Card-Klasse von Settler.
 * Diese Klasse enthält die Konstanten von Card.
 */
public abstract class Card extends GenericKVT {

    /* Context */
    public static final PairElement CONTEXT = new PairElement("Settler");

    /* Slot definitions */

    public static final PairElement SLOT_DUMMY = new PairElement(CONTEXT, "dummy");

    /* Map for CRE */
    protected static final Hashtable TYPE_MAP = new Hashtable();

    static {
        // This is the base slot for cards. A subclass passes its own map to the constructor, so
        // this entry applies to a subclass only if it copies this map, as City does for Building.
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
    protected Card(String typeName, Hashtable typeMap) {
        // The context is fixed to Settler. The type name and the map come from the subclass.
        super(typeName, CONTEXT, typeMap);
    }

    /**
     * setter für SLOT_DUMMY (Klasse: Dummy_String)
     * 
     * @param value
     *            Eintrag im Slot
     */
    public void setDummy(String value) {
        put(SLOT_DUMMY, value);
    }

    /**
     * getter für SLOT_DUMMY
     * 
     * @return
     */
    public String getDummy() {
        return (String) get(SLOT_DUMMY);
    }
}

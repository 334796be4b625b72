/*
 * Abstract base for single resource kinds, carrying one integer amount slot in the Settler
 * context; each subclass supplies its own type name and slot map.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.GenericKVT;
import de.elririo.agent.repr.common.PairElement;

import java.util.Hashtable;

public abstract class Resource extends GenericKVT {
    public final static PairElement CONTEXT = new PairElement("Settler");
    public final static PairElement SLOT_AMOUNT = new PairElement(CONTEXT, "amount");
    protected static final Hashtable TYPE_MAP = new Hashtable();
    static {
        TYPE_MAP.put(SLOT_AMOUNT, Integer.class);
    }
    protected Resource(String type, Hashtable typeMap) {
        super(type, CONTEXT, typeMap);
    }
    public void setAmount(int value) {
        put(SLOT_AMOUNT, new Integer(value));
    }
    public int getAmount() {
        // The cast and unboxing expect an Integer in the slot, as setAmount stores.
        return ((Integer)get(SLOT_AMOUNT)).intValue();
    }
}

/*
 * Abstract value tuple that stores a reason string at position 0; each subclass passes its own
 * type name to GenericVT.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.GenericVT;

public abstract class Reason extends GenericVT {
    public static final int SLOT_REASON = 0;
    protected Reason(String type) {
        super(type);
    }

    public void setReason(String value) {
        put(SLOT_REASON, value);
    }

    public String getReason() {
        return (String) get(SLOT_REASON);
    }
}

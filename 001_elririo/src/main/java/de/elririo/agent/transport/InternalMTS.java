package de.elririo.agent.transport;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.repr.acl.AclTransformer;
import de.elririo.agent.repr.acl.ApService;

/**
 * Interface for an internal Agent Platform message transport system.
 */
public interface InternalMTS extends Transport {

    /** The accepted representations. */
    static final String[] ACCEPTED_REPRESENTATIONS = { AclTransformer.REPR_INTERNAL_ACL };
    
    /** The transport protocol of this transport layer. */
    static final String TRANSPORT_PROTOCOL_INTERNAL = 
       "x-de.elririo.agent.transport.internal";

    /** This instance's Location ID. */
    static final String INTERNAL = "capaINTERNAL";

    /** This instance's AP Service Description. */
    public static final ApService AP_SERVICE = 
       new ApService(INTERNAL, TRANSPORT_PROTOCOL_INTERNAL);

    
    // ------ MTS Administration Methods --------------------------------
    
    /** Adds an arbitrary agent to this message transport system. */
    void addAgent(Agent agent);

    /** Adds an arbitrary agent to this message transport system, but makes
     * it unreachable by its already existing capacity names; it logically
     * separates the agent from the MTS.
     */
    void addAgentRestricted(Agent agent);

    /** Removes an arbitrary agent from this message transport system.
     * This is most importantly accomplished by freeing the agent from this
     * capacity. */
    void removeAgent(Agent agent);

    /** Restricts an agent in this message transport system. */
    void restrictAgent(Agent agent);
    
    /** Frees an agent from this capacity, making it globally unreachable. */
    void freeAgent(Agent agent);
}

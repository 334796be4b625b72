/*
 * Platform event that also carries the identifier of the agent concerned, passing the service and
 * platform name on to PlatformEvent.
 */
package de.elririo.agent.platform.event;

import de.elririo.agent.repr.acl.AgentIdentifier;

public class PlatformAgentEvent extends PlatformEvent {
    
    private AgentIdentifier agentIdentifier;

    public PlatformAgentEvent(String service, String name, AgentIdentifier agent) {
        super(service, name);
        agentIdentifier = agent;
    }
    
    public AgentIdentifier getAgentIdentifier()
    {
    	return agentIdentifier;
    }

}

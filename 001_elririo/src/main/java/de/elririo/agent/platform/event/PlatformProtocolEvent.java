/*
 * Agent event that also names a protocol. The protocol is the only value that can change after
 * construction; service, platform name and agent stay as set by the superclasses.
 */
package de.elririo.agent.platform.event;

import de.elririo.agent.repr.acl.AgentIdentifier;

public class PlatformProtocolEvent extends PlatformAgentEvent {

    private String protocol;

    public PlatformProtocolEvent(String service, String name,AgentIdentifier agent,String protocol) {
        super(service, name, agent);
        this.protocol=protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}

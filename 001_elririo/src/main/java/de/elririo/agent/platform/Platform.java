/*
 * Declares an agent platform that is itself an Agent, so it has a name and a platform service key
 * like any agent it holds. Callers look agents up by name or enumerate them, turn an agent into
 * its FIPA identifier, and hand an ACL message with its envelope to a destination address through
 * transportMessage.
 */
package de.elririo.agent.platform;

import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.transport.InternalMTS;
import de.elririo.agent.transport.TransportService;

import java.net.URI;
import java.util.Enumeration;

/**
 * An agent platform: it keeps its agents, transports their messages and tells
 * its listeners of what happens. A platform is also an agent (its AMS).
 */
public interface Platform extends Agent {

	/** The transport service of the platform, or null. */
	TransportService getACC();

	/** The internal message transport system of the platform, or null. */
	InternalMTS getInternalMTS();

	/** The agent of this name on the platform, or null. */
	Agent getAgentForName(String name);

	/** The agent management system of the platform. */
	Agent getAMS();

	AgentIdentifier getAidForAgent(Agent agent);

	AgentIdentifier getPlatformIdentifier();

	Enumeration<Agent> getAllRegisteredAgents();

	/**
	 * The receivers travel in the envelope's :to slot, which PlatformHelper.getReceivers reads out
	 * as a sequence.
	 */
	void transportMessage(URI destination, MessageEnvelope envelope, AclMessage message);

	/** The net the platform was started with, or null. */
	String getStartWithNet();

	/** Whether the platform is a multi agent system holding other platforms. */
	boolean isMAS();

	void addPlatformAgentListener(IPlatformAgentListener listener);

	void removePlatformAgentListener(IPlatformAgentListener listener);
}

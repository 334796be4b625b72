/*
 * Wraps an agent's net instance and fires its named channels through NetHelper.synchronize,
 * passing the target net where the channel needs one.
 */
package de.elririo.agent.viewer.model;

import de.elririo.net.NetInstance;

/**
 * Calls the channels of an agent's net.
 */
public class AgentStub {

	private final NetInstance _agent;

	public AgentStub(NetInstance agent) {
		_agent = agent;
	}

	public void removeDC(NetInstance dc) {
		NetHelper.synchronize(_agent, "removeDC", dc);
	}

	public void removeProtocol(NetInstance protocol) {
		NetHelper.synchronize(_agent, "removeProtocol", protocol);
	}

	public void stopAgent() {
		NetHelper.synchronize(_agent, "stopAgent");
	}
}

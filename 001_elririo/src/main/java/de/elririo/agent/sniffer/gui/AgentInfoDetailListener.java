/*
 * Callback a view calls with the chosen agent so its details get shown.
 */
package de.elririo.agent.sniffer.gui;

import de.elririo.agent.sniffer.model.AgentInfo;

/**
 * Receives the agent chosen in a view to show its details.
 */
public interface AgentInfoDetailListener {

	void showAgentInfoInDetail(AgentInfo agentInfo);
}

package de.elririo.agent.sniffer.model;

/**
 * Interface that is meant for the <i>Oberserver</i> pattern.
 * implementaters will be informed when a new agent was added to the
 * {@link de.elririo.agent.sniffer.model.AgentInfoModel}.
 * 
 */
public interface AgentInfoModelChangedListener {

	/**
	 * @param agentInfo The agentInfo that was just added to the model.
	 */
	public void newAgentInfo(AgentInfo agentInfo);
	
}

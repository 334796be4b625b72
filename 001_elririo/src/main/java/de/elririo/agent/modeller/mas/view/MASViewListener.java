/*
 * A single-method callback interface; implementers receive the AgentConfiguration of the chosen
 * table row.
 */
package de.elririo.agent.modeller.mas.view;

import de.elririo.agent.modeller.mas.AgentConfiguration;

/**
 * Told which agent is selected in the table of the <code>MASView</code>.
 */
public interface MASViewListener {

	public void agentConfigurationSeleccted(AgentConfiguration agentConfiguration);
}

/*
 * Holds the agent types offered for selection as display-name items, starting with seven fixed
 * entries in a set order and allowing more to be appended. One shared instance is created lazily
 * by getInstance, and callers walk the list through iterator.
 */
package de.elririo.agent.settler.roles.init.gui.models;

import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.AgentTypeListItem;
import de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data.AgentType;

import java.util.ArrayList;
import java.util.Iterator;

public class AgentRegistry {

	private static AgentRegistry instance = null;
	private ArrayList<AgentTypeListItem> agentTypes = new ArrayList<AgentTypeListItem>();

	private AgentRegistry() {
		initFixedTypes();
	}

	/**
	 * Insertion order here is the order iterator yields, so it decides the order in which these
	 * entries appear.
	 */
	private void initFixedTypes() {
		agentTypes.add(new AgentTypeListItem("Board agent",
				AgentType.BOARD_AGENT));
		agentTypes
				.add(new AgentTypeListItem("Bank agent", AgentType.BANK_AGENT));
		agentTypes
				.add(new AgentTypeListItem("Gamecontrol agent", AgentType.GAMECONTROL_AGENT));
		agentTypes.add(new AgentTypeListItem("Player agent (NetGUI)",
				AgentType.PLAYER_AGENT_NETGUI));
		agentTypes.add(new AgentTypeListItem("Player agent (JavaGUI)",
				AgentType.PLAYER_AGENT_JAVAGUI));
		agentTypes.add(new AgentTypeListItem("Planner agent",
				AgentType.PLAYER_AGENT_PLANNER));
		agentTypes.add(new AgentTypeListItem("Java planner agent",
				AgentType.PLAYER_AGENT_JAVA_PLANNER));
	}

	public void registerAgentType(AgentTypeListItem agent) {
		this.agentTypes.add(agent);
	}

	/**
	 * Returns the list's own iterator, so registering a type while an iteration is under way makes
	 * its next step throw ConcurrentModificationException.
	 */
	public Iterator<AgentTypeListItem> iterator() {
		return this.agentTypes.iterator();
	}

	public static AgentRegistry getInstance() {
		if (instance == null) {

			instance = new AgentRegistry();
		}
		return instance;
	}
}

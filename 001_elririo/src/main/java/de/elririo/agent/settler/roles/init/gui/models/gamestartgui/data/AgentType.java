/*
 * Defines the known agent types as constants, each naming a type and the knowledge base file that
 * agent loads. Every constructor call records the pair in a private lazily created registry map
 * keyed by type name, and instances look up their file there by ident rather than holding it.
 */
package de.elririo.agent.settler.roles.init.gui.models.gamestartgui.data;

import java.util.HashMap;
import java.util.Iterator;

public class AgentType {

	public static AgentType BANK_AGENT = new AgentType("BANK_AGENT",
			"BankAgent.kb");
	public static AgentType BOARD_AGENT = new AgentType("BOARD_AGENT",
			"BoardAgent.kb");
	public static AgentType GAMECONTROL_AGENT  = new AgentType("GAMECONTROL_AGENT",
			"GameControlAgent.kb");
	public static AgentType PLAYER_AGENT_NETGUI = new AgentType(
			"PLAYER_AGENT_NETGUI", "NetGuiPlayerAgent.kb");
	public static AgentType PLAYER_AGENT_JAVAGUI = new AgentType(
			"PLAYER_AGENT_JAVAGUI", "JavaGuiPlayerAgent.kb");
	public static AgentType PLAYER_AGENT_PLANNER = new AgentType("PLAYER_AGENT_PLANNER", "PlannerAgent.kb");
	public static AgentType PLAYER_AGENT_JAVA_PLANNER = new AgentType("PLAYER_AGENT_JAVA_PLANNER", "JavaPlannerAgent.kb");
	
	
	private String ident;

	/**
	 * Registering a second type with the same ident replaces the earlier file in the map, so
	 * getKBFile on both then returns the later one.
	 */
	public AgentType(String ident, String kbFile) {
		super();
		this.ident = ident;
		AgentType.AgentTypeRegistry.getInstance().registerAgentType(ident,
				kbFile);
	}

	/**
	 * Yields the registered type names in HashMap order, which need not match the order the
	 * constants are declared.
	 */
	public static Iterator<String> getTypesIterator() {
		return AgentType.AgentTypeRegistry.getInstance().getTypesIterator();
	}

	private static class AgentTypeRegistry {

		private static AgentTypeRegistry instance = null;

		private HashMap<String, String> agentTypes = new HashMap<String, String>();

		private void registerAgentType(String type, String kbFile) {
			this.agentTypes.put(type, kbFile);
		}

		@SuppressWarnings("rawtypes")
		public Iterator iterator() {
			return this.agentTypes.entrySet().iterator();
		}

		public Iterator<String> getTypesIterator() {
			return this.agentTypes.keySet().iterator();
		}

		public static AgentTypeRegistry getInstance() {
			if (instance == null) {
				instance = new AgentTypeRegistry();
			}
			return instance;
		}

		public String getEntryFor(String ident) {
			return this.agentTypes.get(ident);
		}
	}

	public String getKBFile() {
		return AgentType.AgentTypeRegistry.getInstance().getEntryFor(ident);
	}

}

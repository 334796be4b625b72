package de.elririo.agent.mapaplatform;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.application.NoSimulationException;
import de.elririo.application.SimulatorPlugin;
import de.elririo.net.NetInstance;
import de.elririo.net.NetNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * This class defines the assignment between Mapa agents and their MapaAgent nets in the HLNET.
 * AssignedAgent(s) are registered at an AssignedPlatform. An AssignedAgent might also have child
 * AssignedAgent(s) (sub agents), which are kept in its own map.
 */
public class AssignedAgent implements Agent {

	/** Logger for this class */
	public static Logger logger = Logger.getLogger(AssignedAgent.class);

	/**
	 * The net instance is created before the names are set, so a missing simulation or net leaves
	 * both names null, moving and hasContent false, and no net instance.
	 */
	private String assignedAgentFullName; // with "@PLATFORM#INSTANCE"
	private String assignedAgentShortName;// without "@PLATFORM#INSTANCE"
	private NetInstance assignedAgentInstance; // assigned agent in HLNET
	private boolean moving; // if the agent is movig to another platform
	/**
	 * Maintained by AssignedPlatform, not by this class: it is set after a sub agent is added and
	 * cleared when the last one is removed.
	 */
	private boolean hasContent; // if the agent has assigned subagents.

	/**
	 * Maps the sub agents of this assigned agent to their respective AID.
	 * To add a sub agent the AID is needed, furthermore the hasContent attribute should be set to true as well.
	 */
	private Hashtable<AssignedAgent, AgentIdentifier> aidForAgentMap = new Hashtable<AssignedAgent, AgentIdentifier>();

	/**
	 * Constructs a new assigned agent for a Mapa agent and creates the agent's net instance in the HLNET.
	 * Agents whose short name starts with "df@" or "RoutingAgent@" get no net instance.
	 * 
	 * @param agent
	 *            the Mapa agent
	 */
	public AssignedAgent(Agent agent) {
		try {
			String shortName = agent.getShortName();
			// Agents with a null short name or a "df@" or "RoutingAgent@" prefix are skipped
			// entirely. Their names also stay null, so getName() returns null for them.
			if (shortName != null && !shortName.startsWith("df@")
					&& !shortName.startsWith("RoutingAgent@")) {
				SimulatorPlugin simPlugin = SimulatorPlugin.getCurrent();
				assignedAgentInstance = simPlugin.createNetInstance(agent.getShortName());
				assignedAgentFullName = agent.getName();
				assignedAgentShortName = agent.getShortName();
				setMoving(false);
				setHasContent(false);
			}
		} catch (NoSimulationException e) {
			logger.error("AssignedAgent(" + agent + "). NoSimulationException: "
					+ e.getMessage(), e);
		} catch (NetNotFoundException e) {
			logger.error("AssignedAgent(" + agent + "). Sorry, but no net found! ");
		}
	}

	/**
	 * Checks if this assigned agent has sub agents. This is true, if the map in this class contains at least
	 * one sub agent. Otherwise it is false.
	 * 
	 * @return true if this assigned agent has sub agents, otherwise false.
	 */
	public boolean hasMoreSubAgents() {
		if (aidForAgentMap.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Returns all sub agents registered in the map.
	 * 
	 * @return list of all sub agents.
	 */
	public Enumeration<AssignedAgent> getAllRegisteredAgents() {
		// Hashtable key order is unspecified.
		return aidForAgentMap.keys();
	}

	/**
	 * Adds a sub agent to this assigned agent in the internal map. The given agent is translated into the respective
	 * AssignedAgent as the key, the identifier of the agent is stored as the value.
	 * 
	 * @param agent
	 *            the agent to be added.
	 * @param aid
	 *            the identifier of the agent.
	 */
	public void addSubAgent(Agent agent, AgentIdentifier aid) {
		// The given agent is wrapped in a new AssignedAgent, which creates its own net instance
		// unless the short-name rules skip it. Hashtable rejects null, so a null aid throws
		// NullPointerException. hasContent is not changed here; AssignedPlatform sets it.
		aidForAgentMap.put(new AssignedAgent(agent), aid);
	}

	/**
	 * Removes a sub agent from this assigned agent. If the given agent does not belong to this assigned agent, this method does not
	 * have any effect. To determine identity of the given agent, the names are compared.
	 * 
	 * @param agent
	 *            the agent to be removed from the map.
	 */
	public void removeSubAgent(Agent agent) {
		// Keys are compared by identity because this class overrides neither equals nor hashCode.
		// Removal therefore scans for a key with the same full name and removes only the first one
		// found.
		Enumeration<AssignedAgent> agents = aidForAgentMap.keys();
		while (agents.hasMoreElements()) {
			AssignedAgent agentInMap = agents.nextElement();
			String name = agentInMap.getName();
			if (agent.getName().equals(name)) {
				aidForAgentMap.remove(agentInMap);
				break;
			}
		}
	}

	/**
	 * Asks this assigned agent if a specified agent is one of its sub agents. If the names are equal then the agent is a sub agent
	 * of this agent.
	 * 
	 * @param agent
	 *            the agent which should be found.
	 * @return true if the given agent is a sub agent of this assigned agent, otherwise false.
	 */
	public boolean containsSubAgent(Agent agent) {
		// A null name from a skipped or failed agent throws inside the loop. The exception is
		// logged and the agent is reported as not found.
		try {
			Enumeration<AssignedAgent> agents = aidForAgentMap.keys();
			while (agents.hasMoreElements()) {
				AssignedAgent agentInMap = agents.nextElement();
				String name = agentInMap.getName();
				if (agent.getName().equals(name))
					return true;
			}
		} catch (Exception e) {
			logger.error("AssignedAgent.containsSubAgent", e);
		}
		return false;
	}

	/**
	 * Returns a sub agent from the list of sub agents of this assigned agent. If this agent does not
	 * have such a sub agent, null is returned. To determine identity of the given agent, the names of the AssignedAgents are
	 * compared to the name of the given agent.
	 * 
	 * @param agent
	 *            the agent which should be returned as a sub agent from this assigned agent.
	 * @return the agent found in the list of sub agents of this assigned agent, or null if it does not have this agent as sub
	 *         agent.
	 */
	public AssignedAgent getSubAgent(Agent agent) {
		Enumeration<AssignedAgent> agents = aidForAgentMap.keys();
		while (agents.hasMoreElements()) {
			AssignedAgent agentInMap = agents.nextElement();
			String name = agentInMap.getName();
			if (agent.getName().equals(name))
				return agentInMap;
		}
		return null;
	}

	/**
	 * Returns the full (long) name of this assigned agent.
	 * 
	 * @return the agents long name.
	 */
	@Override
	public String getName() {
		return assignedAgentFullName;
	}

	/**
	 * Returns the short name of this assigned agent.
	 * 
	 * @return the agents short name.
	 */
	@Override
	public String getShortName() {
		return assignedAgentShortName;
	}

	/**
	 * Returns the Mapa agent's net instance.
	 * 
	 * @return the Mapa agent's net instance.
	 */
	public NetInstance getInstance() {
		return assignedAgentInstance;
	}

	/**
	 * Returns the simple class name of this assigned agent followed by its quoted name.
	 * 
	 * @return the simple class name and the name of this assigned agent.
	 */
	@Override
	public String toString() {
		// strip the package part of the class name
		String agentClass = getClass().getName();
		int lastDot = agentClass.lastIndexOf('.');
		// Strips the package, so "de.elririo.agent.mapaplatform.AssignedAgent" becomes
		// "AssignedAgent", and the result reads AssignedAgent "full name".
		if (lastDot >= 0 && lastDot < agentClass.length())
			agentClass = agentClass.substring(lastDot + 1);
		return agentClass + " \"" + getName() + "\"";
	}

	/**
	 * Sets whether this assigned agent is moving.
	 * 
	 * @param moving
	 *            true if moving, otherwise false.
	 */
	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	/**
	 * Returns whether this assigned agent is moving.
	 * 
	 * @return true if moving, otherwise false.
	 */
	public boolean isMoving() {
		return moving;
	}

	public void setHasContent(boolean hasContent) {
		this.hasContent = hasContent;
	}

	public boolean isHasContent() {
		return hasContent;
	}

	/**
	 * Returns the name of the platform service.
	 * 
	 * @return the platform service name "MAPA"
	 */
	@Override
	public String getPlatformService() {
		// This is the same service name that AssignedPlatform reports.
		return "MAPA";
	}

}

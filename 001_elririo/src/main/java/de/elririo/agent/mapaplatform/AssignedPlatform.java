package de.elririo.agent.mapaplatform;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.transport.InternalMTS;
import de.elririo.agent.transport.TransportService;
import de.elririo.application.NoSimulationException;
import de.elririo.application.SimulatorPlugin;
import de.elririo.net.NetInstance;
import de.elririo.net.NetNotFoundException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * This class defines the assignment between Mapa agents and their MapaAgent nets in the HLNET.
 * 
 */
public class AssignedPlatform implements Platform {

	/** Logger for this class */
	public static Logger logger = Logger.getLogger(AssignedPlatform.class);

	/**
	 * Maps all registered Agents of an AssignedPlatform to their respective AID. Sub agents are not stored here but in the
	 * map of their parent AssignedAgent.
	 */
	private Hashtable<AssignedAgent, AgentIdentifier> aidForAgentMap = new Hashtable<AssignedAgent, AgentIdentifier>();

	private String assignedName;

	private NetInstance assignedInstance; // get assignment HLNET

	/**
	 * Constructs a new assigned platform for a Mapa platform and creates the platform's net instance in the HLNET.
	 * 
	 * @param mapaPlatformImpl
	 *            the Mapa platform
	 */
	public AssignedPlatform(MapaPlatformImpl mapaPlatformImpl) {
		SimulatorPlugin simPlugin = SimulatorPlugin.getCurrent();
		boolean netNotFound = false;

		/** try the net named after the platform first */
		try {
			assignedInstance = simPlugin.createNetInstance(mapaPlatformImpl.getName());
			assignedName = mapaPlatformImpl.getName();
		} catch (NoSimulationException e) {
			logger.error("AssignedPlatform(" + mapaPlatformImpl + "). NoSimulationException: "
					+ e.getMessage());
		} catch (NetNotFoundException e) {
			// Only a missing net triggers the fallback. A NoSimulationException on the first try
			// leaves both name and instance null.
			netNotFound = true;
		}

		/** if real platform not available, try dummy platform */
		try {
			if (netNotFound) {
				assignedInstance = simPlugin.createNetInstance("DummyPlatform");
				// The fallback keeps the platform's own name, so getName() does not show that the
				// dummy net is in use.
				assignedName = mapaPlatformImpl.getName();
			}
		} catch (NoSimulationException e) {
			logger.error("AssignedPlatform(" + mapaPlatformImpl + "). NoSimulationException: "
					+ e.getMessage());
		} catch (NetNotFoundException e) {
			logger.error("AssignedPlatform(" + mapaPlatformImpl + "). Net " + e.getMessage()
					+ " not found.");
		}
	}

	/**
	 * Returns the name of the assigned platform.
	 * 
	 * @return name String containing the name of the assigned platform.
	 */
	@Override
	public String getName() {
		return assignedName;
	}

	/**
	 * Returns the short name of the assigned platform, which is the same as its name.
	 * 
	 * @return shortName String containing the short name of the assigned platform.
	 */
	@Override
	public String getShortName() {
		return this.getName();
	}

	/**
	 * Returns the assigned platform.
	 * 
	 * @return assignedInstance assigned platform
	 */
	@Override
	public NetInstance getInstance() {
		return assignedInstance;
	}

	/**
	 * Registers an agent as sub agent of the assigned agent whose short name matches the part of the agent's name after
	 * "@" (without the "#" suffix).
	 * 
	 * @param agent
	 *            onject of type Agent as the agent to register
	 * @param aid
	 *            AgentIndentifier of the Agent
	 */
	public void addSubAgent(Agent agent, AgentIdentifier aid) {
		// The parent's short name is the text after the first "@", cut at the last "#". For
		// example, "worker@Host1#2" gives "Host1" and "w@p#x#y" gives "p#x". Without an "@",
		// indexOf returns -1, so the whole name is kept.
		String subPlatformName = agent.getName().substring(agent.getName().indexOf("@") + 1);
		if (subPlatformName.contains("#"))
			subPlatformName = subPlatformName.substring(0, subPlatformName.lastIndexOf("#"));

		// The candidates include sub agents, so a sub agent can also become a parent. Only the
		// first match is used, and an agent without a matching parent is dropped without notice.
		Enumeration<AssignedAgent> allAgents = this.getAllAssignedAgents();
		while (allAgents.hasMoreElements()) {
			AssignedAgent agentAssigned = allAgents.nextElement();
			if (subPlatformName.equals(agentAssigned.getShortName())) {
				agentAssigned.addSubAgent(agent, aid);
				// This has to be set here because AssignedAgent.addSubAgent does not set it.
				agentAssigned.setHasContent(true);
				break;
			}
		}
	}

	/**
	 * Returns the net instance of the parent agent of a given agent.
	 * 
	 * @param agent
	 *            an object instance of the object of type agent
	 */
	public NetInstance getSubInstance(Agent agent) {
		// Uses the same name rule as addSubAgent. Returns null if no parent matches.
		String subPlatformName = agent.getName().substring(agent.getName().indexOf("@") + 1);
		if (subPlatformName.contains("#"))
			subPlatformName = subPlatformName.substring(0, subPlatformName.lastIndexOf("#"));

		Enumeration<AssignedAgent> allAgents = this.getAllAssignedAgents();
		while (allAgents.hasMoreElements()) {
			AssignedAgent agentAssigned = allAgents.nextElement();
			if (subPlatformName.equals(agentAssigned.getShortName()))
				return agentAssigned.getInstance();
		}
		return null;
	}

	/**
	 * Registers an agent with its respective AID.
	 * 
	 * @param agent
	 *            the agent to be registered and added to the hashmap.
	 * @param aid
	 *            the identifier of the agent for maps use.
	 */
	public void addAgent(Agent agent, AgentIdentifier aid) {
		// Hashtable forbids null, so a null aid throws NullPointerException. Keys are compared by
		// identity, so adding the same agent twice makes two entries, and removeAgent removes only
		// one of them.
		aidForAgentMap.put(new AssignedAgent(agent), aid);
	}

	/**
	 * Removes an agent by comparing its name.
	 * 
	 * @param agent
	 *            the Agent to be removed.
	 */
	public void removeAgent(Agent agent) {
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
	 * Removes a sub agent from its parent assigned agent. If no parent is found, this method does not
	 * have any effect.
	 * 
	 * @param agent
	 *            the agent to be removed from the map.
	 */
	public void removeSubAgent(Agent agent) {
		String subPlatformName = agent.getName().substring(agent.getName().indexOf("@") + 1);
		if (subPlatformName.contains("#"))
			subPlatformName = subPlatformName.substring(0, subPlatformName.lastIndexOf("#"));

		Enumeration<AssignedAgent> allAgents = this.getAllAssignedAgents();
		while (allAgents.hasMoreElements()) {
			AssignedAgent agentAssigned = allAgents.nextElement();
			if (subPlatformName.equals(agentAssigned.getShortName())) {
				agentAssigned.removeSubAgent(agent);
				// hasContent is reset only once the last sub agent is gone.
				if (!agentAssigned.hasMoreSubAgents())
					agentAssigned.setHasContent(false);
				break;
			}
		}
	}

	/**
	 * Returns the parent agent of a given agent.
	 * 
	 * @param agent
	 *            An agent of the assigned platform.
	 * @return The parent agent of the given agent or null if the given agent does not exist on the assigned platform.
	 */
	public AssignedAgent getParentAgent(Agent agent) {
		String subPlatformName = agent.getName().substring(agent.getName().indexOf("@") + 1);
		if (subPlatformName.contains("#"))
			subPlatformName = subPlatformName.substring(0, subPlatformName.lastIndexOf("#"));

		Enumeration<AssignedAgent> allAgents = this.getAllAssignedAgents();
		while (allAgents.hasMoreElements()) {
			AssignedAgent agentAssigned = allAgents.nextElement();
			if (subPlatformName.equals(agentAssigned.getShortName()))
				return agentAssigned;
		}
		return null;
	}

	/**
	 * Returns whether an agent is registered for a platform.
	 * 
	 * @param agent
	 *            An agent.
	 * @return True if the agent is registered.
	 */
	public boolean containsAgent(Agent agent) {
		Enumeration<AssignedAgent> agents = aidForAgentMap.keys();
		while (agents.hasMoreElements()) {
			AssignedAgent agentInMap = agents.nextElement();
			String name = agentInMap.getName();
			if (agent.getName().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Checks whether the parent agent of a given agent is assigned to this platform.
	 * 
	 * @param agent
	 *            the agent which should be found.
	 * @return true if the parent agent of the given agent is found, otherwise false.
	 */
	public boolean containsSubAgent(Agent agent) {
		// This returns true as soon as a parent with the derived short name exists, whether or not
		// the agent is registered under that parent.
		String subPlatformName = agent.getName().substring(agent.getName().indexOf("@") + 1);
		if (subPlatformName.contains("#"))
			subPlatformName = subPlatformName.substring(0, subPlatformName.lastIndexOf("#"));

		Enumeration<AssignedAgent> allAgents = this.getAllAssignedAgents();
		while (allAgents.hasMoreElements()) {
			AssignedAgent agentAssigned = allAgents.nextElement();
			if (subPlatformName.equals(agentAssigned.getShortName()))
				return true;
		}
		return false;
	}

	/**
	 * Returns the registered agent with the same name as the given agent.
	 * 
	 * @param agent
	 *            an agent to get the corresponding agent for the hashmap.
	 * @return the registered agent with the name of this agent, or null.
	 */
	public AssignedAgent getAgent(Agent agent) {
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
	 * Returns the assigned agent (including sub agents) whose short name equals the short name of the given agent.
	 * 
	 * @param agent
	 *            the agent which should be found.
	 * @return the agent found, or null if there is none.
	 */
	public AssignedAgent getSubAgent(Agent agent) {
		Enumeration<AssignedAgent> allAgents = this.getAllAssignedAgents();
		while (allAgents.hasMoreElements()) {
			AssignedAgent agentAssigned = allAgents.nextElement();
			// This matches short names, unlike getAgent, which compares full names.
			if (agentAssigned.getShortName() != null && agentAssigned.getShortName().equals(agent.getShortName()))
				return agentAssigned;
		}
		return null;
	}

	/**
	 * Returns the state of a given agent. Always null for assigned platforms.
	 * 
	 * @param agent
	 *            An agent Object of the assigned Platform.
	 * @return null
	 */
	public String getStateOfAgent(Agent agent) {
		return null;
	}

	/**
	 * Listeners are not stored, so platform events never reach them.
	 */
	public void addPlatformAgentListener(IPlatformAgentListener listener) {

	}

	public void removePlatformAgentListener(IPlatformAgentListener l) {

	}

	public void messageDelivered(MessageEnvelope envelope, Object message, Object inTag, Object outTag, boolean isDeliverable) {
	}

	public void messageDelivered(MessageEnvelope envelope, Object message) {

	}

	/**
	 * An assigned platform has no transport, AMS or identifiers. These accessors return null, and
	 * callers have to handle that.
	 */
	@Override
	public TransportService getACC() {

		return null;
	}

	@Override
	public Agent getAgentForName(String name) {

		return null;
	}

	@Override
	public Agent getAMS() {

		return null;
	}

	@Override
	public InternalMTS getInternalMTS() {
		return null;
	}

	@Override
	public AgentIdentifier getAidForAgent(Agent agent) {
		return null;
	}

	@Override
	public AgentIdentifier getPlatformIdentifier() {
		return null;
	}

	/**
	 * Returns all assigned agents (including sub agents).
	 * 
	 * @return list of all agents.
	 */
	public Enumeration<AssignedAgent> getAllAssignedAgents() {
		// This is a snapshot copy, so callers may change the maps while walking it. Each agent's
		// sub agents come before the agent itself. The order between top-level agents follows the
		// Hashtable and is unspecified.
		Enumeration<AssignedAgent> enumA = this.aidForAgentMap.keys();
		ArrayList<AssignedAgent> list = new ArrayList<AssignedAgent>();
		while (enumA.hasMoreElements()) {
			AssignedAgent as = enumA.nextElement();
			Enumeration<AssignedAgent> allSubs = as.getAllRegisteredAgents();
			while (allSubs.hasMoreElements()) {
				AssignedAgent sub = allSubs.nextElement();
				list.add(sub);
			}
			list.add(as);
		}
		return Collections.enumeration(list);
	}

	/**
	 * Returns all agents registered directly at this platform.
	 * 
	 * @return Enumeration<Agent> of all registered agents.
	 */
	@Override
	public Enumeration<Agent> getAllRegisteredAgents() {
		// Only top-level agents are returned; sub agents are not included.
		Enumeration<AssignedAgent> enumA = this.aidForAgentMap.keys();
		ArrayList<Agent> list = new ArrayList<Agent>();
		while (enumA.hasMoreElements()) {
			Agent a = enumA.nextElement();
			list.add(a);
		}
		return Collections.enumeration(list);
	}

	@Override
	public void transportMessage(URI destination, MessageEnvelope envelope, AclMessage message) {
	}

	public NetInstance getAssignedInstance() {
		return assignedInstance;
	}

	@Override
	public String getPlatformService() {
		return "MAPA";
	}

	@Override
	public String getStartWithNet() {
		return null;
	}

	@Override
	public boolean isMAS() {
		return false;
	}
}

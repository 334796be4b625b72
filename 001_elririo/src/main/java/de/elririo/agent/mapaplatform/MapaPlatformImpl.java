/*
 * One MAPA platform that is at once a Platform and its own management agent: getAMS, and
 * getAgentForName with its own name, both return the platform, and its identifier carries only its
 * name. The platform net enters and removes agents through addAgent and removeAgent. They are kept
 * in a map that every access locks, and can be looked up by name or by agent. Messages go to the
 * platform net instance for routing, so there is no transport service or internal MTS here. Each
 * change is reported to the listeners with "MAPA" as the service name, always outside the map
 * lock.
 */
package de.elririo.agent.mapaplatform;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentEvent;
import de.elririo.agent.platform.event.PlatformEvent;
import de.elririo.agent.platform.event.PlatformMessageEvent;
import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.transport.InternalMTS;
import de.elririo.agent.transport.TransportService;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.net.NetInstance;
import de.elririo.plugin.PluginProperties;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * A MAPA platform. It is also its own agent, the AMS, and the platform
 * identifier carries its name. It keeps the agents its platform net registers,
 * hands messages to that net for routing, and tells its listeners of start,
 * agents, messages and termination.
 */
public class MapaPlatformImpl implements Platform {

	public static Logger logger = Logger.getLogger(MapaPlatformImpl.class);

	private final MapaPlatformAgent platformAgent;

	private final String name;

	private final String startWithNet;

	private final AgentIdentifier platformIdentifier;

	/** The registered agents with their identifiers, in the order they came. */
	private final Map<Agent, AgentIdentifier> agents = new LinkedHashMap<Agent, AgentIdentifier>();

	/**
	 * A copy-on-write list lets listeners register or unregister while an event loop runs. Each
	 * loop sees the list as it was when the loop began.
	 */
	private final List<IPlatformAgentListener> listeners = new CopyOnWriteArrayList<IPlatformAgentListener>();

	/**
	 * Creates the platform. It counts as running once the simulation step that
	 * creates it (and hands it to its platform net) is done: then its
	 * listeners hear platformAgentRunning and platformStartupComplete.
	 * 
	 * @param props
	 *            the properties of the MAPA plug-in (not needed here)
	 * @param platformAgent
	 *            the platform net instance
	 * @param platformName
	 *            the platform name
	 * @param startWithNet
	 *            the net to start with, or null
	 * @param pluginName
	 *            the plug-in the platform's agents come from, or null (the
	 *            platform net's concern)
	 */
	public MapaPlatformImpl(PluginProperties props, MapaPlatformAgent platformAgent, String platformName,
			String startWithNet, String pluginName) {
		this.platformAgent = platformAgent;
		this.name = platformName;
		this.startWithNet = startWithNet;
		// The platform identifier holds only the platform name; its other two fields are null.
		this.platformIdentifier = new AgentIdentifier(platformName, null, null);
		// The startup events are handed to the current simulation thread pool instead of being
		// fired here. The listener list is empty while the constructor runs, so only listeners
		// added before the task runs hear these events.
		SimulationThreadPool.getCurrent().execute(new Runnable() {
			@Override
			public void run() {
				for (IPlatformAgentListener l : listeners) {
					l.platformAgentRunning(new PlatformEvent(getPlatformService(), name));
				}
				// Two separate loops mean every listener hears platformAgentRunning before any
				// listener hears platformStartupComplete.
				for (IPlatformAgentListener l : listeners) {
					l.platformStartupComplete(new PlatformEvent(getPlatformService(), name));
				}
			}
		});
	}

	/**
	 * @return this platform if it has the name, else the platform of that name
	 *         on this multi agent system, or null
	 */
	public MapaPlatformImpl getMapaPlatformImpl(String platformName) {
		// The platform's own name returns this at once, without consulting the multi agent system.
		if (name.equals(platformName)) {
			return this;
		}
		// Otherwise the platforms listed for this platform's multi agent system are searched, and
		// only MapaPlatformImpl instances count. The result is null when the list is missing or no
		// name matches.
		List<Platform> onMas = MapaPlatformHelper.getPlatformsOnMAS(name);
		if (onMas != null) {
			for (Platform pf : onMas) {
				if (pf instanceof MapaPlatformImpl && platformName.equals(pf.getName())) {
					return (MapaPlatformImpl) pf;
				}
			}
		}
		return null;
	}

	/**
	 * Registers an agent of this platform (the platform net calls this once
	 * the agent runs) and tells the listeners.
	 */
	public void addAgent(Agent agent, AgentIdentifier aid) {
		synchronized (agents) {
			// A second put for the same agent replaces its identifier, and listeners hear
			// agentStarted again.
			agents.put(agent, aid);
		}
		// Listeners are told after the lock is released, so a listener calling getAidForAgent or
		// getAllRegisteredAgents does not run under it.
		for (IPlatformAgentListener l : listeners) {
			l.agentStarted(new PlatformAgentEvent(getPlatformService(), name, aid));
		}
	}

	/** Removes an agent of this platform and tells the listeners. */
	public void removeAgent(Agent agent) {
		AgentIdentifier aid;
		synchronized (agents) {
			aid = agents.remove(agent);
		}
		// An agent that was never registered gives a null identifier and no agentStoped event.
		if (aid != null) {
			for (IPlatformAgentListener l : listeners) {
				l.agentStoped(new PlatformAgentEvent(getPlatformService(), name, aid));
			}
		}
	}

	/**
	 * Terminates the platform: tells its platform net, leaves its multi agent
	 * system and tells the listeners.
	 */
	public void terminatePlatform() {
		// A RuntimeException from the platform net is logged and swallowed, so the platform still
		// leaves its multi agent system and the listeners still hear platformTermination.
		try {
			platformAgent.terminate();
		} catch (RuntimeException e) {
			logger.error("Platform net of " + name + " not told to terminate: " + e);
		}
		MapaPlatformHelper.removePlatformFromMAS(name);
		for (IPlatformAgentListener l : listeners) {
			l.platformTermination(new PlatformEvent(getPlatformService(), name));
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getShortName() {
		return name;
	}

	@Override
	public String getPlatformService() {
		return "MAPA";
	}

	/** The platform net instance. */
	@Override
	public NetInstance getInstance() {
		return platformAgent;
	}

	/** None: the platform net transports the messages. */
	@Override
	public TransportService getACC() {
		return null;
	}

	/** None: the platform net transports the messages. */
	@Override
	public InternalMTS getInternalMTS() {
		return null;
	}

	/**
	 * @return this platform for its own name, else the agent with that full or
	 *         short name, or null
	 */
	@Override
	public Agent getAgentForName(String agentName) {
		// The platform answers to its own name before any registered agent is searched.
		if (name.equals(agentName)) {
			return this;
		}
		synchronized (agents) {
			// Agents are searched in registration order, and the first whose full or short name
			// matches wins. For example, "a1" finds the NetAgent "a1@p1".
			for (Agent a : agents.keySet()) {
				if (agentName.equals(a.getName()) || agentName.equals(a.getShortName())) {
					return a;
				}
			}
		}
		return null;
	}

	/** The platform itself. */
	@Override
	public Agent getAMS() {
		return this;
	}

	@Override
	public AgentIdentifier getAidForAgent(Agent agent) {
		// The platform is never in the agent map, so its own identifier has to be answered here.
		if (agent == this) {
			return platformIdentifier;
		}
		synchronized (agents) {
			return agent == null ? null : agents.get(agent);
		}
	}

	@Override
	public AgentIdentifier getPlatformIdentifier() {
		return platformIdentifier;
	}

	@Override
	public Enumeration<Agent> getAllRegisteredAgents() {
		synchronized (agents) {
			// A copy is enumerated, so registrations made later leave an enumeration already in
			// use unchanged. The platform itself is not listed.
			return Collections.enumeration(new ArrayList<Agent>(agents.keySet()));
		}
	}

	/** Hands the message to the platform net for routing and tells the listeners. */
	@Override
	public void transportMessage(URI destination, MessageEnvelope envelope, AclMessage message) {
		// Listeners hear messageTransported only after the platform net call returns; an exception
		// from that call skips them.
		platformAgent.transportMessage(destination, envelope, message);
		for (IPlatformAgentListener l : listeners) {
			l.messageTransported(new PlatformMessageEvent(getPlatformService(), name, envelope, message));
		}
	}

	@Override
	public String getStartWithNet() {
		return startWithNet;
	}

	/** Whether this platform is registered as a multi agent system. */
	@Override
	public boolean isMAS() {
		// Both conditions must hold: the name is registered as a multi agent system, and that
		// system is this very object. Another platform object with the same name does not count.
		return MapaPlatformHelper.isMas(name) && MapaPlatformHelper.getMultiAgentSystem(name) == this;
	}

	@Override
	public void addPlatformAgentListener(IPlatformAgentListener listener) {
		// A listener that is already present is not added again, so it hears each event once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removePlatformAgentListener(IPlatformAgentListener listener) {
		listeners.remove(listener);
	}

	@Override
	public String toString() {
		return "MapaPlatformImpl \"" + name + "\"";
	}
}

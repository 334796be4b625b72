/*
 * Exported model of a platform that mirrors its registered agents. The constructor registers the
 * model for unexport and builds the first agent list. It then listens for agents starting and
 * stopping, and each such event reruns update. update rebuilds the name-to-model map, reusing
 * existing models and creating new ones, and tells the manager when the set changed. The manager's
 * terminate calls dispose, which removes the listener.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.agent.platform.event.PlatformAgentEvent;
import de.elririo.agent.platform.event.PlatformAgentListenerAdapter;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The model of an agent platform. It follows the agents started and stopped
 * on the platform; each agent is modelled as a net agent, or as a plain agent
 * if its net lacks the places of one.
 */
public class ModelPlatformImpl extends UnicastRemoteObject implements IModelPlatform {

	public static Logger logger = Logger.getLogger(ModelPlatformImpl.class);

	private final DefaultModelManager _manager;

	private final Platform _platform;

	/** The agents' models by agent name, in the order the agents came. */
	private Map<String, ModelAgentImpl> _agents = new LinkedHashMap<String, ModelAgentImpl>();

	/**
	 * Listener callbacks cannot throw the checked model exception, so they call updateQuietly,
	 * which logs the failure.
	 */
	private final IPlatformAgentListener _listener = new PlatformAgentListenerAdapter() {
		@Override
		public void agentStarted(PlatformAgentEvent eve) {
			updateQuietly();
		}

		@Override
		public void agentStoped(PlatformAgentEvent eve) {
			updateQuietly();
		}
	};

	public ModelPlatformImpl(DefaultModelManager manager, Platform platform)
			throws RemoteException, MulanModelException {
		super(0, SocketFactoryDeterminer.getInstance(), SocketFactoryDeterminer.getInstance());
		_manager = manager;
		_platform = platform;
		manager.registerExportedObject(this);
		// The map is built before the listener is added, so the first agent event finds it filled.
		update();
		platform.addPlatformAgentListener(_listener);
	}

	public Platform getPlatform() {
		return _platform;
	}

	public String getName() {
		return _platform.getName();
	}

	public synchronized IModelElement[] getChilds() {
		return _agents.values().toArray(new IModelElement[_agents.size()]);
	}

	/**
	 * Models the agents that came since the last call and drops those gone.
	 * The listeners are told (outside the lock) if the agents changed.
	 */
	public void update() throws MulanModelException {
		boolean changed = false;
		synchronized (this) {
			// A fresh map replaces _agents whole, so agents no longer registered drop out; their
			// models stay exported until terminate.
			Map<String, ModelAgentImpl> agents = new LinkedHashMap<String, ModelAgentImpl>();
			for (Enumeration<Agent> e = _platform.getAllRegisteredAgents(); e.hasMoreElements();) {
				Agent agent = e.nextElement();
				ModelAgentImpl model = _agents.get(agent.getName());
				if (model == null) {
					model = createModel(agent);
					changed = true;
				}
				agents.put(agent.getName(), model);
			}
			// Detects removals. For example, the old map holds a and b and the platform now lists
			// only a: no model is created, but size 1 differs from 2, so changed becomes true.
			changed |= agents.size() != _agents.size();
			_agents = agents;
		}
		if (changed) {
			// Called outside the lock, so listener calls over RMI do not block getChilds or
			// another update.
			_manager.notifyModelChanged(this);
		}
	}

	private void updateQuietly() {
		try {
			update();
		} catch (MulanModelException e) {
			logger.error("Cannot keep the model of platform " + getName() + " in sync: " + e);
		}
	}

	private ModelAgentImpl createModel(Agent agent) throws MulanModelException {
		try {
			try {
				// The net agent model is tried first. When its constructor throws a model
				// exception, the plain model is used instead; a RemoteException from either
				// becomes a model exception.
				return new ModelNetAgentImpl(_manager, this, agent);
			} catch (MulanModelException e) {
				logger.debug("Agent " + agent.getName() + " is modelled as plain agent: " + e.getMessage());
				return new ModelAgentImpl(_manager, this, agent);
			}
		} catch (RemoteException e) {
			throw new MulanModelException("Could not export the model of agent " + agent.getName() + ": " + e);
		}
	}

	/** Stops following the platform. */
	void dispose() {
		_platform.removePlatformAgentListener(_listener);
	}
}

/*
 * Exported model of a plain agent with no children. It registers itself with the manager for later
 * unexport and reads its description and state live from the platform. update only tells the
 * listeners; stopAgent fires the stopAgent channel of the agent's net.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.platform.Agent;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The model of an agent on a platform.
 */
public class ModelAgentImpl extends UnicastRemoteObject implements IModelAgent {

	protected DefaultModelManager _manager;

	protected Agent _agent;

	private final ModelPlatformImpl _platform;

	public ModelAgentImpl(DefaultModelManager manager, ModelPlatformImpl platform, Agent agent)
			throws MulanModelException, RemoteException {
		super(0, SocketFactoryDeterminer.getInstance(), SocketFactoryDeterminer.getInstance());
		_manager = manager;
		_platform = platform;
		_agent = agent;
		// Registering during construction lets terminate unexport this model.
		manager.registerExportedObject(this);
	}

	public String getName() {
		return _agent.getName();
	}

	public IModelElement[] getChilds() {
		return new IModelElement[0];
	}

	public synchronized void update() throws MulanModelException {
		_manager.notifyModelChanged(this);
	}

	/** The agent's identifier as SL text. */
	public String getAgentDescription() {
		AgentIdentifier aid = _platform.getPlatform().getAidForAgent(_agent);
		// Falls back to the bare agent name when the platform has no identifier for the agent.
		return aid == null ? _agent.getName() : aid.toString();
	}

	public ModelPlatformImpl getPlatform() {
		return _platform;
	}

	/** "running" while the platform has the agent, else "stopped". */
	public String getStateOfAgent() {
		// Compares by identity, so once another agent holds the same name on the platform, this
		// model reports "stopped".
		return _platform.getPlatform().getAgentForName(_agent.getName()) == _agent ? "running" : "stopped";
	}

	public void stopAgent() {
		new AgentStub(_agent.getInstance()).stopAgent();
	}
}

/*
 * Exported leaf model of one protocol net of a net agent. Removal is handed to that agent's model,
 * and the net is exposed through a NetHelper wrapper built with the manager.
 */
package de.elririo.agent.viewer.model;

import de.elririo.net.NetInstance;
import de.elririo.remote.NetInstanceAccessor;
import de.elririo.remote.SocketFactoryDeterminer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The model of a protocol net an agent runs. Two models are equal if they
 * show the same net under the same name.
 */
public class ModelProtocolImpl extends UnicastRemoteObject implements IModelProtocol {

	private final DefaultModelManager _manager;

	private final String _name;

	private final NetInstance _net;

	private final ModelNetAgentImpl _agent;

	public ModelProtocolImpl(DefaultModelManager manager, String name, NetInstance net, ModelNetAgentImpl agent)
			throws RemoteException {
		super(0, SocketFactoryDeterminer.getInstance(), SocketFactoryDeterminer.getInstance());
		_manager = manager;
		_name = name;
		_net = net;
		_agent = agent;
		manager.registerExportedObject(this);
	}

	public String getName() {
		return _name;
	}

	public IModelElement[] getChilds() {
		return new IModelElement[0];
	}

	public void update() {
		_manager.notifyModelChanged(this);
	}

	public NetInstanceAccessor getNetInstance() {
		return NetHelper.wrapNetInstance(_manager, _net);
	}

	public void removeProtocol() {
		_agent.removeProtocol(_net);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ModelProtocolImpl && ((ModelProtocolImpl) o)._name.equals(_name)
				&& ((ModelProtocolImpl) o)._net == _net;
	}

	@Override
	public int hashCode() {
		// Hashes only the name, which agrees with equals because equal models always have equal
		// names.
		return _name.hashCode();
	}
}

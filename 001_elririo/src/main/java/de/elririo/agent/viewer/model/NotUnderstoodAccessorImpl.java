/*
 * Remote view of the messages that protocol factories failed to understand. Each message becomes
 * an object named by its factory net's toString, and a parallel list records the net it came from,
 * so reexamineMessage can find both from one block ID.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.net.NetInstance;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The messages the protocol factories of an agent did not understand, listed
 * under their factory net.
 */
public class NotUnderstoodAccessorImpl extends ContentAccessorImpl implements NotUnderstoodAccessor {

	private final ModelNetAgentImpl _agent;

	/**
	 * One entry per added message, in the same order as the addObject calls; reexamineMessage
	 * reads it with the blockID it also passes to getObject.
	 */
	private final List<NetInstance> _nets = new ArrayList<NetInstance>();

	public NotUnderstoodAccessorImpl(Map<NetInstance, Vector<AclMessage>> messages, ModelNetAgentImpl agent)
			throws RemoteException {
		_agent = agent;
		for (Map.Entry<NetInstance, Vector<AclMessage>> e : messages.entrySet()) {
			for (AclMessage msg : e.getValue()) {
				addObject(e.getKey().toString(), msg);
				_nets.add(e.getKey());
			}
		}
	}

	public void reexamineMessage(int blockID) {
		// The stored object is cast back to AclMessage and passed to the agent together with its
		// factory net.
		_agent.reexamineMessage((AclMessage) getObject(blockID), _nets.get(blockID));
	}
}

/*
 * Wraps one protocol factory net instance and forwards calls through NetHelper, which runs them on
 * the simulation thread and waits.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.net.NetInstance;

/**
 * Calls the channels of a protocol factory net.
 */
public class ProtocolFactoryStub {

	private final NetInstance _factory;

	public ProtocolFactoryStub(NetInstance factory) {
		_factory = factory;
	}

	/** Hands a message back to the factory to be examined again. */
	public void reexamine(AclMessage message) {
		// Uses the channel named reexamine with the message as its only value.
		NetHelper.synchronize(_factory, "reexamine", message);
	}
}

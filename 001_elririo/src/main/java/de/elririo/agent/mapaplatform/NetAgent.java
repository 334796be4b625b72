/*
 * An agent run by a net instance on a MAPA platform. It reports its full name, the short name
 * before "@", "MAPA" as its platform service, and the instance that runs it.
 */
package de.elririo.agent.mapaplatform;

import de.elririo.agent.platform.Agent;
import de.elririo.net.NetInstance;

/**
 * An agent on a MAPA platform that a net instance runs; the platform net makes
 * it and holds it as a token.
 */
public class NetAgent implements Agent {

	private final String name;

	private final NetInstance instance;

	/**
	 * @param name
	 *            the full name, e.g. "a1@p1"
	 * @param instance
	 *            the net instance that runs the agent
	 */
	public NetAgent(String name, NetInstance instance) {
		this.name = name;
		this.instance = instance;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The name up to "@": "a1@p1" gives "a1". */
	@Override
	public String getShortName() {
		// A name without "@" is returned whole. Only the first "@" counts, so "a1@p1@x" gives
		// "a1".
		int at = name.indexOf('@');
		return at < 0 ? name : name.substring(0, at);
	}

	@Override
	public String getPlatformService() {
		return "MAPA";
	}

	@Override
	public NetInstance getInstance() {
		return instance;
	}

	@Override
	public String toString() {
		return "NetAgent \"" + name + "\"";
	}
}

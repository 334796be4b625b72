package de.elririo.agent.platform;

import de.elririo.net.NetInstance;

/**
 * An agent on a platform of a platform service.
 */
public interface Agent {

	/** The full name, e.g. "a1@p1". */
	String getName();

	/** The name without the platform part. */
	String getShortName();

	/** The key of the platform service the agent runs on, e.g. "MAPA". */
	String getPlatformService();

	/** The net instance that runs the agent, or null. */
	NetInstance getInstance();
}

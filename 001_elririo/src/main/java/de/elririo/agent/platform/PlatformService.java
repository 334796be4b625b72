/*
 * Declares the service that starts and terminates platforms by name and starts agents on them,
 * with the knowledge base given either as a file name or as a Reader. Both startPlatformAgent
 * forms return the platform name, which the other methods take as pfName. The short form reads
 * that name from the property de.elririo.agent.platform.name in getProperties().
 */
package de.elririo.agent.platform;

import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.net.NetInstance;

import java.io.Reader;
import java.util.Properties;
import java.util.Set;

/**
 * A service that starts and terminates platforms and starts agents on them.
 * It is found by its key through the {@link PlatformServiceFinder}.
 */
public interface PlatformService {

	/**
	 * Starts a platform named by the property
	 * <code>de.elririo.agent.platform.name</code> of {@link #getProperties()}.
	 * 
	 * @return the platform name
	 */
	String startPlatformAgent();

	/**
	 * Starts a platform.
	 * 
	 * @param masName
	 *            the multi agent system to join, or null
	 * @param platformName
	 *            the platform name
	 * @param startWithNet
	 *            the net to start with, or null
	 * @param pluginName
	 *            the plug-in the platform's agents come from, or null
	 * @return the platform name
	 */
	String startPlatformAgent(String masName, String platformName, String startWithNet, String pluginName);

	/**
	 * pfName is a name that startPlatformAgent returned.
	 */
	void terminatePlatformAgent(String pfName);

	/** Starts an agent with the knowledge base in the given file. */
	void startAgent(String pfName, String agentName, String kbNetName, String kbFile);

	/** Starts an agent with the knowledge base read from the given source. */
	void startAgent(String pfName, String agentName, String kbNetName, Reader kbSource);

	/** Adds the listener to every platform of the service, also those started later. */
	void addPlatformAgentListener(IPlatformAgentListener listener);

	void removePlatformAgentListener(IPlatformAgentListener listener);

	Set<Platform> getAllPlatformObjects();

	/** The net instance that started the named platform, or null. */
	NetInstance getPlatformNet(String pfName);

	/** The platform whose name starts with the given name, or null. */
	Platform getPlatformObject(String pfName);

	/**
	 * This is where the no-argument startPlatformAgent finds the platform name.
	 */
	Properties getProperties();
}

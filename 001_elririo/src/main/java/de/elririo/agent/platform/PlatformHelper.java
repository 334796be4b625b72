/*
 * Holds one process-wide registry of plug-ins that ship agents, kept in registration order and
 * guarded by the class lock that all its static synchronized methods share. Plug-ins are added
 * with their folder in the jar and removed by the jar path plus that folder. Two stateless helpers
 * sit beside it: finding a file in such a folder through a class loader, and reading an envelope's
 * receivers.
 */
package de.elririo.agent.platform;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.repr.common.VTSequence;
import de.elririo.plugin.IPlugin;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Keeps the plug-ins that ship agents (knowledge base files in a folder of
 * their jar) and helps the platforms with files and message envelopes.
 */
public class PlatformHelper {

	public static Logger logger = Logger.getLogger(PlatformHelper.class);

	/** The plug-ins with agents, each with the folder in its jar that holds them. */
	private static final Map<IPlugin, String> plugins = new LinkedHashMap<IPlugin, String>();

	/**
	 * Adds a plug-in whose agents lie in the given folder of its jar, e.g.
	 * "de/elririo/agent/robot/agents/".
	 */
	public static synchronized void addPlugin(IPlugin plugin, String dirInJar) {
		plugins.put(plugin, dirInJar);
	}

	/**
	 * Removes the plug-in whose jar file and folder give the path, as in
	 * "/p/robot.jar!/de/elririo/agent/robot/agents/".
	 */
	public static synchronized void removePlugin(String path) {
		Iterator<Map.Entry<IPlugin, String>> it = plugins.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<IPlugin, String> e = it.next();
			URL url = e.getKey().getProperties().getURL();
			// The path is rebuilt from the file part of the plug-in URL, "!/" and the folder, e.g.
			// "/p/robot.jar" and "de/elririo/agent/robot/agents/" give
			// "/p/robot.jar!/de/elririo/agent/robot/agents/"; a plug-in without a URL never
			// matches.
			if (url != null && path.equals(url.getFile() + "!/" + e.getValue())) {
				it.remove();
			}
		}
	}

	/** A copy of the plug-ins with agents, each with its folder. */
	public static synchronized Map<IPlugin, String> getPlugins() {
		return new LinkedHashMap<IPlugin, String>(plugins);
	}

	/**
	 * @return the URL of the file in the folder, as the class loader finds
	 *         it, or null
	 */
	public static String findPlatformFile(String dir, String file, ClassLoader classLoader) {
		// dir and file are joined as they are, so dir needs its trailing slash.
		URL url = classLoader.getResource(dir + file);
		return url == null ? null : url.toString();
	}

	/**
	 * @return the receivers (<code>:to</code>) of the envelope; empty if it
	 *         names none
	 */
	public static VTSequence getReceivers(MessageEnvelope envelope) {
		Object to = envelope.get(MessageEnvelope.KEY_TO);
		if (to instanceof VTSequence) {
			// This is the sequence itself, not a copy, so changes to it change the envelope.
			return (VTSequence) to;
		}
		VTSequence receivers = new VTSequence();
		if (to instanceof AgentIdentifier) {
			receivers.add(to);
		}
		return receivers;
	}
}

/*
 * Looks platform services up among the plug-ins the PluginManager holds: by key, through the
 * service name a plug-in advertises, or as all plug-ins that implement PlatformService, the first
 * of which is the default. Listener calls fan out to every service found at the time of the call.
 */
package de.elririo.agent.platform;

import de.elririo.agent.platform.event.IPlatformAgentListener;
import de.elririo.plugin.IPlugin;
import de.elririo.plugin.PluginManager;

import java.util.ArrayList;

/**
 * Finds the platform services among the loaded plug-ins. A plug-in offers the
 * service of key K by providing the service {@value #SERVICE_PREFIX}K in its
 * descriptor, e.g. <code>de.elririo.agent.platform.MAPA</code>.
 */
public class PlatformServiceFinder {

	/** The prefix of the service names of platform services. */
	public static final String SERVICE_PREFIX = "de.elririo.agent.platform.";

	private PlatformServiceFinder() {
	}

	/**
	 * @param key
	 *            the key of the service, e.g. "MAPA"
	 * @return the service, or null if no loaded plug-in provides it
	 */
	public static PlatformService getPlatformService(String key) {
		// Key "MAPA" asks for "de.elririo.agent.platform.MAPA"; the first providing plug-in that
		// also implements PlatformService wins, and the others are skipped.
		for (IPlugin plugin : PluginManager.getInstance().getPluginsProviding(SERVICE_PREFIX + key)) {
			if (plugin instanceof PlatformService) {
				return (PlatformService) plugin;
			}
		}
		return null;
	}

	/**
	 * @return the default service: the first one loaded, or null
	 */
	public static PlatformService getPlatformService() {
		ArrayList<PlatformService> all = getAllPlatformServices();
		return all.isEmpty() ? null : all.get(0);
	}

	public static ArrayList<PlatformService> getAllPlatformServices() {
		ArrayList<PlatformService> result = new ArrayList<PlatformService>();
		// Goes by type alone, not by advertised service names, and builds a new list on each call.
		for (IPlugin plugin : PluginManager.getInstance().getPlugins()) {
			if (plugin instanceof PlatformService) {
				result.add((PlatformService) plugin);
			}
		}
		return result;
	}

	/** Adds the listener to all services loaded. */
	public static void addPlatformAgentListener(IPlatformAgentListener listener) {
		// Services loaded after this call don't get the listener.
		for (PlatformService service : getAllPlatformServices()) {
			service.addPlatformAgentListener(listener);
		}
	}

	public static void removePlatformAgentListener(IPlatformAgentListener listener) {
		for (PlatformService service : getAllPlatformServices()) {
			service.removePlatformAgentListener(listener);
		}
	}
}

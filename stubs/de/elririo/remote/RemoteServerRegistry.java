/* Stand-in for the host's remote access: only the members this project calls. */
package de.elririo.remote;

import java.rmi.Naming;
import java.rmi.Remote;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Binds remote objects by name in the RMI registry of this machine.
 */
public class RemoteServerRegistry {

	private static final Logger logger = Logger.getLogger(RemoteServerRegistry.class);

	private static final RemoteServerRegistry INSTANCE = new RemoteServerRegistry();

	private final Map<Remote, String> bound = new ConcurrentHashMap<Remote, String>();

	public static RemoteServerRegistry instance() {
		return INSTANCE;
	}

	/**
	 * Binds the object as //localhost/name in the registry on the port
	 * <code>de.elririo.remote.port</code> of the properties (default 1099);
	 * a failure is logged.
	 */
	public void registerObjectIfPossible(String name, Remote object, Properties props) {
		String url = "//localhost:" + props.getProperty("de.elririo.remote.port", "1099") + "/" + name;
		try {
			Naming.rebind(url, object);
			bound.put(object, url);
		} catch (Exception e) {
			logger.warn("Could not bind " + url + ": " + e);
		}
	}

	public void unregisterObject(Remote object) {
		String url = bound.remove(object);
		if (url != null) {
			try {
				Naming.unbind(url);
			} catch (Exception e) {
				logger.warn("Could not unbind " + url + ": " + e);
			}
		}
	}
}

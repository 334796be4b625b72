/* Stand-in for the host's plug-in API: only the members this project calls. */
package de.elririo.plugin;

import java.lang.reflect.Constructor;

import org.apache.log4j.Logger;

/**
 * A dependency on a service that may be missing: once a plug-in providing the
 * service is there, a listener of the given class is created (with the owner
 * as argument if it has such a constructor) and told.
 */
public class SoftDependency {

	private static final Logger logger = Logger.getLogger(SoftDependency.class);

	private final IPlugin owner;

	private final String service;

	private final String listenerClass;

	private SoftDependencyListener listener;

	private IPlugin provider;

	public SoftDependency(IPlugin owner, String service, String listenerClass) {
		this.owner = owner;
		this.service = service;
		this.listenerClass = listenerClass;
		PluginManager.getInstance().addSoftDependency(this);
	}

	String getService() {
		return service;
	}

	/**
	 * Creates the listener, if not done yet, and tells it the provider.
	 */
	synchronized void serviceAvailable(IPlugin provider) {
		if (this.provider != null) {
			return;
		}
		try {
			Class<?> c = Class.forName(listenerClass, true, owner.getClass()
					.getClassLoader());
			if (listener == null) {
				try {
					Constructor<?> ctor = c.getConstructor(IPlugin.class);
					listener = (SoftDependencyListener) ctor.newInstance(owner);
				} catch (NoSuchMethodException e) {
					listener = (SoftDependencyListener) c.getConstructor()
							.newInstance();
				}
			}
			this.provider = provider;
			listener.serviceAvailable(provider);
		} catch (Exception | LinkageError e) {
			logger.error("Soft dependency " + listenerClass + " of "
					+ owner.getName() + " failed: " + e, e);
		}
	}

	/**
	 * Tells the listener that the service has gone and forgets it.
	 */
	public synchronized void discard() {
		PluginManager.getInstance().removeSoftDependency(this);
		if (provider != null && listener != null) {
			listener.serviceRemoved(provider);
		}
		provider = null;
	}

	public Object getListener() {
		return listener;
	}
}

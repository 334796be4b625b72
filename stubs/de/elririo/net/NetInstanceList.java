/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net;

import java.util.ArrayList;
import java.util.List;

/**
 * The net instances of the running simulation.
 */
public class NetInstanceList {

	private static final List<NetInstance> INSTANCES = new ArrayList<NetInstance>();

	private NetInstanceList() {
	}

	static synchronized void add(NetInstance instance) {
		INSTANCES.add(instance);
	}

	/** Forgets all instances, as at the end of a simulation. */
	public static synchronized void clear() {
		INSTANCES.clear();
	}

	public static synchronized NetInstance[] getAll() {
		return INSTANCES.toArray(new NetInstance[0]);
	}
}

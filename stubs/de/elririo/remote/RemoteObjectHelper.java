/* Stand-in for the host's remote access: only the members this project calls. */
package de.elririo.remote;

import java.rmi.Remote;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the local remote objects of one service.
 */
public class RemoteObjectHelper {

	private final String serviceName;

	private final List<Remote> localObjects = new CopyOnWriteArrayList<Remote>();

	public RemoteObjectHelper(String serviceName) {
		this.serviceName = serviceName;
	}

	public void addLocalObject(Remote object) {
		localObjects.add(object);
	}

	public void removeLocalObject(Remote object) {
		localObjects.remove(object);
	}

	public String toString() {
		return serviceName + localObjects;
	}
}

/* Stand-in for the host's remote access: only the members this project calls. */
package de.elririo.remote;

/**
 * Local access to an object of the simulation.
 */
public class ObjectAccessorImpl implements ObjectAccessor {

	private final Object object;

	public ObjectAccessorImpl(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}

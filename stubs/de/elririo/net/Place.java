/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net;


/**
 * A named place of a net.
 */
public class Place {

	private final Net net;

	private final String name;

	/** Adds a place of the given name to the net. */
	public Place(Net net, String name) {
		this.net = net;
		this.name = name;
		net.add(this);
	}

	public Net getNet() {
		return net;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return net.getName() + "." + name;
	}
}

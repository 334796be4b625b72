/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net;

/**
 * An instance of a net, holding tokens in the instances of its places.
 */
public interface NetInstance {

	/** The net, or null before the instance is initialised. */
	Net getNet();

	PlaceInstance getInstance(Place place);
}

/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net;

import java.util.LinkedHashMap;
import java.util.Map;

import de.elririo.unify.Impossible;

/**
 * A net instance: made empty, then initialised with its net, which gives it
 * an empty instance of each place.
 */
public class NetInstanceImpl implements NetInstance {

	private static int count;

	private Net net;

	private int id;

	private long confirmedStep = -1;

	private final Map<Place, PlaceInstance> placeInstances = new LinkedHashMap<Place, PlaceInstance>();

	public NetInstanceImpl() {
	}

	/**
	 * Initialises this instance with the net and registers it in the
	 * NetInstanceList. The stand-in has no initial markings, so it never
	 * throws.
	 */
	public void initNet(Net net, boolean wantInitialTokens) throws Impossible {
		synchronized (NetInstanceImpl.class) {
			id = ++count;
		}
		this.net = net;
		for (Place place : net.places()) {
			placeInstances.put(place, new PlaceInstance(this, place));
		}
		NetInstanceList.add(this);
	}

	/** Confirms the creation of this instance in the given simulation step. */
	public void createConfirmation(long stepIdentifier) {
		confirmedStep = stepIdentifier;
	}

	public Net getNet() {
		return net;
	}

	public PlaceInstance getInstance(Place place) {
		return placeInstances.get(place);
	}

	public String toString() {
		return (net == null ? "(no net)" : net.getName()) + "[" + id + "]";
	}
}

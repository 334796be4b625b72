/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A net known to the simulator by its name, with its places and transitions.
 * No net files ship with the project, so a net is known only once it has been
 * made (as the host's net loader does when it reads one).
 */
public class Net {

	private static final Map<String, Net> KNOWN = new LinkedHashMap<String, Net>();

	private final String name;

	private final List<Place> places = new ArrayList<Place>();

	private final List<Transition> transitions = new ArrayList<Transition>();

	private boolean earlyTokens;

	/** Makes the net known under its name, replacing one of the same name. */
	public Net(String name) {
		this.name = name;
		synchronized (KNOWN) {
			KNOWN.put(name, this);
		}
	}

	public static Net forName(String name) throws NetNotFoundException {
		synchronized (KNOWN) {
			Net net = KNOWN.get(name);
			if (net == null) {
				throw new NetNotFoundException(name);
			}
			return net;
		}
	}

	public static Iterator<Net> allKnownNets() {
		synchronized (KNOWN) {
			return new ArrayList<Net>(KNOWN.values()).iterator();
		}
	}

	public String getName() {
		return name;
	}

	public synchronized Collection<Place> places() {
		return new ArrayList<Place>(places);
	}

	public synchronized Collection<Transition> transitions() {
		return new ArrayList<Transition>(transitions);
	}

	synchronized void add(Place place) {
		places.add(place);
	}

	synchronized void add(Transition transition) {
		transitions.add(transition);
	}

	public void setEarlyTokens(boolean earlyTokens) {
		this.earlyTokens = earlyTokens;
	}

	public String toString() {
		return name;
	}
}

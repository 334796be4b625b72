/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import de.elririo.net.event.PlaceEventListener;
import de.elririo.net.event.TokenEvent;

/**
 * The tokens a place holds in one net instance (a multiset); listeners are
 * told of each token added or removed.
 */
public class PlaceInstance {

	/** Held while reading the tokens. */
	public final Object lock = new Object();

	private final NetInstance netInstance;

	private final Place place;

	private final List<Object> tokens = new ArrayList<Object>();

	private final List<PlaceEventListener> listeners = new CopyOnWriteArrayList<PlaceEventListener>();

	PlaceInstance(NetInstance netInstance, Place place) {
		this.netInstance = netInstance;
		this.place = place;
	}

	public NetInstance getNetInstance() {
		return netInstance;
	}

	public Place getPlace() {
		return place;
	}

	public void addToken(Object token) {
		synchronized (lock) {
			tokens.add(token);
		}
		TokenEvent event = new TokenEvent(this, token);
		for (PlaceEventListener l : listeners) {
			l.tokenAdded(event);
			l.markingChanged(event);
		}
	}

	/** Adds the token; the stand-in keeps no time, so the time stamp is not used. */
	public void insertToken(Object token, double time) {
		addToken(token);
	}

	/** Removes one such token; false if there is none. */
	public boolean removeToken(Object token) {
		synchronized (lock) {
			if (!tokens.remove(token)) {
				return false;
			}
		}
		TokenEvent event = new TokenEvent(this, token);
		for (PlaceEventListener l : listeners) {
			l.tokenRemoved(event);
			l.markingChanged(event);
		}
		return true;
	}

	public Set<Object> getDistinctTokens() {
		synchronized (lock) {
			return new LinkedHashSet<Object>(tokens);
		}
	}

	/**
	 * Adds all tokens (with duplicates) to the first vector and a time stamp
	 * of 0 for each to the second; the place keeps its tokens.
	 */
	public void extractAllTokens(Vector<Object> tokenVector, Vector<Object> timeStamps) {
		synchronized (lock) {
			for (Object token : tokens) {
				tokenVector.add(token);
				timeStamps.add(Double.valueOf(0));
			}
		}
	}

	public void addPlaceEventListener(PlaceEventListener listener) {
		listeners.add(listener);
	}

	public void removePlaceEventListener(PlaceEventListener listener) {
		listeners.remove(listener);
	}

	public String toString() {
		return netInstance + "." + place.getName();
	}
}

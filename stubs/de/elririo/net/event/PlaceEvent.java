/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net.event;

import de.elririo.net.PlaceInstance;

/**
 * A change of the marking of a place instance.
 */
public class PlaceEvent {

	private final PlaceInstance placeInstance;

	public PlaceEvent(PlaceInstance placeInstance) {
		this.placeInstance = placeInstance;
	}

	public PlaceInstance getPlaceInstance() {
		return placeInstance;
	}
}

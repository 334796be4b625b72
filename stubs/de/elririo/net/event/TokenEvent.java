/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net.event;

import de.elririo.net.PlaceInstance;

/**
 * A token added to or removed from a place instance.
 */
public class TokenEvent extends PlaceEvent {

	private final Object token;

	public TokenEvent(PlaceInstance placeInstance, Object token) {
		super(placeInstance);
		this.token = token;
	}

	public Object getToken() {
		return token;
	}
}

/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net.event;

/**
 * Told of the changes of a place instance's marking.
 */
public interface PlaceEventListener {

	void markingChanged(PlaceEvent event);

	void tokenAdded(TokenEvent event);

	void tokenRemoved(TokenEvent event);

	void tokenTested(TokenEvent event);

	void tokenUntested(TokenEvent event);
}

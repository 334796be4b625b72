/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.call;

import de.elririo.net.Net;
import de.elririo.net.NetInstance;
import de.elririo.net.Place;
import de.elririo.unify.Tuple;

/**
 * Synchronises Java code with a channel of a net instance. The stand-in runs
 * no transitions: a channel is served by the place of the same name, which
 * takes the tuple as a token. The net has to bind nothing, so the tuple must
 * be fully bound.
 */
public class SynchronisationRequest {

	private SynchronisationRequest() {
	}

	/**
	 * @return the tuple, now a token of the channel's place
	 * @throws IllegalStateException
	 *             if the instance has no net, the net no such place, or the
	 *             tuple unbound components
	 */
	public static Tuple synchronize(NetInstance instance, String channel, Tuple tuple) {
		Net net = instance.getNet();
		if (net == null) {
			throw new IllegalStateException("Net instance " + instance + " has no net; channel " + channel + " not served.");
		}
		if (!tuple.isGround()) {
			throw new IllegalStateException("Channel " + channel + " of " + instance + " asks the net for values; no net runs here.");
		}
		for (Place place : net.places()) {
			if (place.getName().equals(channel)) {
				instance.getInstance(place).addToken(tuple);
				return tuple;
			}
		}
		throw new IllegalStateException("Net " + net.getName() + " has no channel " + channel + ".");
	}
}

/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.net;


/**
 * A named transition of a net, listening to at most one channel.
 */
public class Transition {

	private final String name;

	private final String channel;

	/** Adds a transition to the net; channel may be null. */
	public Transition(Net net, String name, String channel) {
		this.name = name;
		this.channel = channel;
		net.add(this);
	}

	public String getName() {
		return name;
	}

	public boolean listensToChannel(String channelName) {
		return channelName != null && channelName.equals(channel);
	}

	public String toString() {
		return name;
	}
}

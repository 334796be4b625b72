package de.elririo.agent.remoteDC2.client;

/**
 * Implemented both by the forwarder and by the proxy that delegates to it.
 */
public interface ExchangeEventManager {
	/**
	 * This method is used to register and activate listeners to object exchange events by the middle layer.
	 */
	public abstract void registerExchangeListener(final ChannelListener listener);
	
}

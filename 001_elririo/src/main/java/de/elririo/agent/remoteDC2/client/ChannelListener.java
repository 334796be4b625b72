package de.elririo.agent.remoteDC2.client;

import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;

/**
 * Base for listeners whose declared methods, named after a channel, receive exchanges. The
 * specification decides which data the listener accepts.
 */
public abstract class ChannelListener {
	/**
	 * See {@link #getChannelSpecification()}
	 */
	protected final IRoleExchangeChannelSpecification channelSpecification;
	
	/**
	 * Constructor
	 * @param channelSpecification the role exchange channel specification corresponding to the defined listener
	 */
	protected ChannelListener(IRoleExchangeChannelSpecification channelSpecification) {
		super();
		this.channelSpecification = channelSpecification;
	}
	/**
	 * 
	 * @return the role exchange channel specification corresponding to the defined listener
	 */
	public IRoleExchangeChannelSpecification getChannelSpecification() {
		return channelSpecification;
	}
}

package de.elririo.agent.remoteDC2.interfaces;

import java.io.Serializable;

/**
 * This interface defines the necessary methods a channel specification class
 * shall implement.
 * 
 */
public interface IRoleExchangeChannelSpecification {

	/**
	 * The channel with this specification can only be used to send items with
	 * the specified type or a subtype of it, unless the type is null.
	 * 
	 * @param item
	 */
	public boolean isCompatible(Serializable item);

}

package de.elririo.agent.remoteDC2.client.evaluationstrategies;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.remoteDC2.client.MethodCallCommand;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;

import java.io.Serializable;
import java.util.Set;

/**
 * Decides which matching listener methods run for an exchange and which single value goes back to
 * the caller.
 */
public interface EvaluationStrategy {
	/**
	 * 
	 * This method is called when the method call of an exchange type is called.
	 * It decides which method calls are run and reasons over their return values
	 * to produce the single return value.
	 * 
	 * The evaluation can be performed in any way, for example it can just
	 * take the first return value of the ongoing calls, or it may collect values and
	 * process them later.
	 * 
	 *
	 * @param returnValues the method calls matching the exchange
	 * @param channelSpecification the channel specification of the exchange
	 * @return decide reasonably and calculate return value
	 */
	Serializable evaluate(Set<MethodCallCommand> returnValues, IRoleExchangeChannelSpecification channelSpecification);

	/**
	 * Called under the forwarder's lock after each listener is added, so strategies tracking
	 * listeners per specification can update here.
	 */
	void notifyOnAddedListener(ChannelListener listener);
}

package de.elririo.agent.remoteDC2.client.evaluationstrategies;

import de.elririo.agent.remoteDC2.client.ChannelListener;
import de.elririo.agent.remoteDC2.client.MethodCallCommand;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * This is the default evaluation strategy. If more than one method is called, it calls
 * all methods but returns always the result of the one listener that is declared for the
 * channel specification. If not other declared, this is the first one that is added.
 * 
 *
 * 
 */
public class CallAllReturnDefinedEvaluationStrategy implements EvaluationStrategy {
	/**
	 * One return listener per channel specification; lookups rely on the specification's equals
	 * and hashCode.
	 */
	private HashMap<IRoleExchangeChannelSpecification, ChannelListener> returnValueListeners;
	
	public CallAllReturnDefinedEvaluationStrategy(){
		this.returnValueListeners = new HashMap<IRoleExchangeChannelSpecification, ChannelListener>();
	}
	/* (non-Javadoc)
	 * @see de.elririo.agent.remoteDC2.client.evaluationstrategies.EvaluationStrategy#evaluate(java.util.Set, de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification)
	 */
	@Override
	public Serializable evaluate(Set<MethodCallCommand> methodCallCommands, IRoleExchangeChannelSpecification spec) {
		HashMap<ChannelListener, Serializable>  listenerResultMap = getListenerResultMap(methodCallCommands);

		// Every command runs, but only the chosen listener's result is returned. The result is
		// null if that listener had no matching method this time or no listener is set for the
		// specification.
		return listenerResultMap.get(this.returnValueListeners.get(spec));
	}
	private HashMap<ChannelListener, Serializable> getListenerResultMap(
			Set<MethodCallCommand> methodCallCommands) {
		HashMap<ChannelListener, Serializable> listenerResultMap = new HashMap<ChannelListener, Serializable>();
		for(MethodCallCommand methodCallCommand:methodCallCommands){
			// Results are keyed by listener; the forwarder builds at most one command per
			// listener.
			listenerResultMap.put(methodCallCommand.getListener(), methodCallCommand.run());
		}
		return listenerResultMap;
	}
	
	/**
	 * Declares the listener whose result is returned for its channel specification.
	 * 
	 * @param listener the listener whose return value will be the result of the evaluation strategy
	 */
	public void setReturnListener(ChannelListener listener) {
		Class<?> cls = listener.getClass();
		this.returnValueListeners.remove(cls);
		// Replaces any earlier return listener for this specification.
		this.returnValueListeners.put(listener.getChannelSpecification(), listener);
	}
	@Override
	public void notifyOnAddedListener(ChannelListener listener) {
		// First registration wins. Later listeners for the same specification still run, but their
		// results are dropped unless setReturnListener selects them.
		if (!this.returnValueListeners.containsKey(listener.getChannelSpecification())) {
			this.returnValueListeners.put(listener.getChannelSpecification(), listener);
		}
	}
	


	
}

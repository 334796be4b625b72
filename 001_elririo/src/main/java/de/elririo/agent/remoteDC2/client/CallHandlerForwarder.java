package de.elririo.agent.remoteDC2.client;

import de.elririo.agent.remoteDC2.client.evaluationstrategies.EvaluationStrategy;
import de.elririo.agent.remoteDC2.interfaces.ICallHandler;
import de.elririo.agent.remoteDC2.interfaces.IRoleExchangeChannelSpecification;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;


/**
 * The class that is used on the client side to make the {@link ChannelListener} usable.
 *
 */
public class CallHandlerForwarder<T extends EvaluationStrategy> extends UnicastRemoteObject implements ICallHandler, ExchangeEventManager {
	private static final long serialVersionUID = 4373971827455754433L;

	public static Logger logger = Logger.getLogger(CallHandlerForwarder.class);

	/**
	 * Guarded by this. Registration and the scan in exchange both hold the monitor, so no listener
	 * is added mid-iteration.
	 */
	private HashSet<ChannelListener> listeners;

	/**
	 * The condition for returning the value for an exchange call
	 */
	private T returnValueStrategy;

	/**
	 * Constructor
	 * 
	 * @param returnValueStrategy the return value strategy to be used when several listeners are registered to answer the same exchange method call
	 * @throws RemoteException
	 */
	public CallHandlerForwarder(T returnValueStrategy) throws RemoteException {
		super();
		this.returnValueStrategy = returnValueStrategy;
		this.listeners = new HashSet<ChannelListener>();
	}

	/**
	 * Reception of the call. Not supported.
	 * 
	 */
	public Serializable call(IRoleExchangeChannelSpecification channel, Serializable data, int id) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Reception of the exchange.
	 * 
	 */
	public Serializable exchange(IRoleExchangeChannelSpecification channel, Serializable data) throws RemoteException {
		logger.info(CallHandlerForwarder.class.getName() + ": calling exchange " + channel + " " + data.toString());
		Set<MethodCallCommand> methodCallCommands = new HashSet<MethodCallCommand>();
		// Only the listener scan is locked. The strategy runs after the monitor is released, so
		// listener methods execute without holding it.
		synchronized (this) {
			for (ChannelListener listener : listeners) {
				if (listener.getChannelSpecification().isCompatible(data)) {
					Method method2Call = findMethod(channel, listener, data);
					if(method2Call!=null) {
						methodCallCommands.add(new MethodCallCommand(method2Call, listener, data));						
					}
				}
			}
			// An exchange no listener handles fails here, so strategies always receive a non-empty
			// set.
			if (methodCallCommands.size() == 0) {
				throw new RuntimeException("Found no corresponding method");
			}
		}
				
		return returnValueStrategy.evaluate(methodCallCommands, channel);
	}

	/**
	 * Matches a method whose name equals the channel's string form, ignoring case. A no-arg method
	 * is taken at once; otherwise its single parameter must accept the data's class.
	 * getDeclaredMethods covers only the listener's own class, so inherited methods are not found.
	 * The first match in reflection order wins.
	 */
	static Method findMethod(IRoleExchangeChannelSpecification channel, ChannelListener listener, Serializable data) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.getName().equalsIgnoreCase(channel.toString())) {
				Class<?>[] paramTypes = method.getParameterTypes();
				if (paramTypes.length == 0) {
					return method;
				} else if (data != null && paramTypes.length == 1 && paramTypes[0].isAssignableFrom(data.getClass())) {
					return method;
				}
			}
		}
		return null;
	}
	
	public T getReturnValueStrategy() {
		return returnValueStrategy;
	}

	/**
	 * The listener is in the set before the strategy is notified, and both happen under the same
	 * lock.
	 */
	synchronized public void registerExchangeListener(final ChannelListener listener) {
		listeners.add(listener);
		returnValueStrategy.notifyOnAddedListener(listener);
		
	}

}

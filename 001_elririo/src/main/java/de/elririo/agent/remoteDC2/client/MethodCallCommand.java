/*
 * Wraps one reflective call of a listener method with the exchanged data, to be run later by an
 * EvaluationStrategy. run yields the listener's result or null.
 */
package de.elririo.agent.remoteDC2.client;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class MethodCallCommand {
	
	private final Method method;

	private final ChannelListener listener;

	private final Serializable data;

	private Logger logger=Logger.getLogger(MethodCallCommand.class);	
	
	public MethodCallCommand(final Method method, final ChannelListener listener, final Serializable data) {
		super();
		assert method!=null;
		assert listener!=null;
		assert data!=null;
		this.method = method;
		this.listener = listener;
		this.data = data;
	}
	
	public Serializable run(){
		Serializable result=null;
		Serializable[] param={data};
		// This is needed because findMethod uses getDeclaredMethods, which can return non-public
		// methods.
		if(!method.isAccessible()){
			method.setAccessible(true);
		}
		try {
			if(param[0]!=null){
				result=(Serializable)method.invoke(listener, param[0]);
			}else{
				result=(Serializable)method.invoke(listener);
			}
		} catch (Exception e) {
			// Any failure, including an exception thrown by the listener or a non-Serializable
			// result, is logged and run returns null.
			logger.error("MethodCallCommand.run", e);
		} 
		return result;
	}

	public ChannelListener getListener() {
		return listener;
	}
	


}

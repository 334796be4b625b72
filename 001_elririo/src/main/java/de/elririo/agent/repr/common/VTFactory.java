/*
 * Maps frame names to VT classes for Sl1Parser, which checks this registry only after KVTFactory.
 * Registering a class creates one instance through KVTFactory.newInstance to read its frame.
 * ActionExpression is registered when this class loads.
 */
package de.elririo.agent.repr.common;

import de.elririo.agent.repr.sl.ActionExpression;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Registry of the value tuple classes by frame, filled by each ontology's registerClasses(), so
 * that the parser builds typed objects.
 */
public class VTFactory {

	public static Logger logger = Logger.getLogger(VTFactory.class);

	/**
	 * Registering a second class for the same frame replaces the first.
	 */
	private static final Map<String, Class> FRAMES = new ConcurrentHashMap<String, Class>();

	static {
		registerVTsubclass(ActionExpression.class);
	}

	/**
	 * Registers a concrete VT class under the frame of its no-argument instance.
	 *
	 * @throws IllegalArgumentException when the class is no VT or cannot be built without
	 *         arguments
	 */
	public static void registerVTsubclass(Class c) {
		if (!VT.class.isAssignableFrom(c)) {
			throw new IllegalArgumentException(c.getName() + " is no VT");
		}
		// Reuses KVTFactory.newInstance, so a class without a usable no-argument constructor fails
		// with IllegalArgumentException.
		String frame = ((VT) KVTFactory.newInstance(c)).getFrame();
		FRAMES.put(frame, c);
		logger.debug("Registered frame " + frame + " for " + c.getName());
	}

	/**
	 * Returns the class registered for the frame, or null.
	 */
	public static Class lookup(String frame) {
		return FRAMES.get(frame);
	}
}

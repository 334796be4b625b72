/*
 * Maps frame names to KVT classes so that Sl1Parser can build a typed tuple for a frame it reads.
 * A class is registered by creating one instance through its no-argument constructor and asking it
 * for its frame. The ACL classes are registered when this class loads, and forFrame falls back to
 * a GenericKVT of the frame.
 */
package de.elririo.agent.repr.common;

import de.elririo.agent.repr.acl.AclMessage;
import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.acl.ApDescription;
import de.elririo.agent.repr.acl.ApService;
import de.elririo.agent.repr.acl.DfAgentDescription;
import de.elririo.agent.repr.acl.MessageEnvelope;
import de.elririo.agent.repr.acl.ServiceDescription;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Registry of the key-value tuple classes by frame, filled by each ontology's registerClasses(),
 * so that the parser builds typed objects.
 */
public class KVTFactory {

	public static Logger logger = Logger.getLogger(KVTFactory.class);

	/**
	 * A concurrent map, so threads can register and look up without locking; registering a second
	 * class for the same frame replaces the first.
	 */
	private static final Map<String, Class> FRAMES = new ConcurrentHashMap<String, Class>();

	static {
		Class[] own = { AclMessage.class, AgentIdentifier.class, ApDescription.class, ApService.class,
			DfAgentDescription.class, MessageEnvelope.class, ServiceDescription.class };
		for (Class c : own) {
			registerKVTsubclass(c);
		}
	}

	/**
	 * Registers a concrete KVT class under the frame of its no-argument instance.
	 *
	 * @throws IllegalArgumentException when the class is no KVT or cannot be built without
	 *         arguments
	 */
	public static void registerKVTsubclass(Class c) {
		if (!KVT.class.isAssignableFrom(c)) {
			throw new IllegalArgumentException(c.getName() + " is no KVT");
		}
		// The frame is read from a live instance, so the class needs a working no-argument
		// constructor, and getFrame() must already return the frame right after construction.
		String frame = ((KVT) newInstance(c)).getFrame();
		FRAMES.put(frame, c);
		logger.debug("Registered frame " + frame + " for " + c.getName());
	}

	/**
	 * Returns a new tuple of the class registered for the frame, or a plain GenericKVT of that
	 * frame.
	 */
	public static KVT forFrame(String frame) {
		Class c = FRAMES.get(frame);
		// Builds a new instance on every call, so callers can fill the result without affecting
		// other tuples.
		return c == null ? new GenericKVT(frame) : (KVT) newInstance(c);
	}

	/**
	 * Returns the class registered for the frame, or null.
	 */
	public static Class lookup(String frame) {
		return FRAMES.get(frame);
	}

	public static Set<String> getRegisteredFrames() {
		// Returns a sorted copy, so callers get an alphabetical snapshot that later registrations
		// do not change.
		return new TreeSet<String>(FRAMES.keySet());
	}

	/**
	 * Shared with VTFactory. Any reflective failure, such as a missing or inaccessible no-argument
	 * constructor or a constructor that throws, becomes an IllegalArgumentException that keeps the
	 * cause.
	 */
	static Object newInstance(Class c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot create " + c.getName() + ": " + e, e);
		}
	}
}

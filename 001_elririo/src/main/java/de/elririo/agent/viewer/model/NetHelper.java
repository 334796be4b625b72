/*
 * Static helpers that find a place instance by name, read and change its tokens, wrap a net
 * instance for remote access, and call a channel synchronously. Wrapping registers any Remote
 * accessor with the given manager, so the manager and the wrapper share a lifetime.
 * Synchronisation builds a tuple from the values on the simulation thread pool and hands it to
 * SynchronisationRequest there, blocking the caller until that run has finished.
 */
package de.elririo.agent.viewer.model;

import de.elririo.application.SimulatorPlugin;
import de.elririo.call.SynchronisationRequest;
import de.elririo.engine.simulator.SimulationThreadPool;
import de.elririo.net.NetInstance;
import de.elririo.net.Place;
import de.elririo.net.PlaceInstance;
import de.elririo.remote.NetInstanceAccessor;
import de.elririo.unify.Impossible;
import de.elririo.unify.Tuple;
import de.elririo.unify.Unify;

import java.rmi.Remote;
import java.util.Set;

/**
 * Reads and changes net instances for the model.
 */
public class NetHelper {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private NetHelper() {
	}

	/**
	 * @return the instance of the place of that name in the net instance, or
	 *         <code>null</code> if there is none (or no net instance)
	 */
	public static PlaceInstance getPlaceInstance(NetInstance instance, String placeName) {
		if (instance == null || instance.getNet() == null) {
			return null;
		}
		// Linear search over the net's places; the first place whose name equals placeName wins,
		// and a null placeName matches none because equals is called on the place's name.
		for (Place place : instance.getNet().places()) {
			if (place.getName().equals(placeName)) {
				return instance.getInstance(place);
			}
		}
		return null;
	}

	/** The distinct tokens the place holds now. */
	public static Set<Object> getTokens(PlaceInstance place) {
		return place.getDistinctTokens();
	}

	public static void addToken(PlaceInstance place, Object token) {
		place.addToken(token);
	}

	/** @return false if the place does not hold the token */
	public static boolean removeToken(PlaceInstance place, Object token) {
		return place.removeToken(token);
	}

	/**
	 * Wraps the net instance for remote access; the manager unexports the
	 * wrapper when it ends.
	 */
	public static NetInstanceAccessor wrapNetInstance(DefaultModelManager manager, NetInstance instance) {
		NetInstanceAccessor accessor = SimulatorPlugin.getCurrent().wrapInstance(instance);
		// Only accessors that are Remote get registered; any other accessor is returned without
		// registration.
		if (accessor instanceof Remote) {
			manager.registerExportedObject((Remote) accessor);
		}
		return accessor;
	}

	/**
	 * Calls a channel of the net instance with the values, on the simulation
	 * thread, and waits.
	 */
	public static void synchronize(final NetInstance instance, final String channel, final Object... values) {
		SimulationThreadPool.getCurrent().executeAndWait(new Runnable() {
			public void run() {
				// Component i of a tuple with values.length components is unified with values[i];
				// two values, for example, give a two-component tuple bound to them in order.
				Tuple tuple = new Tuple(values.length);
				try {
					for (int i = 0; i < values.length; i++) {
						Unify.unify(tuple.getComponent(i), values[i], null);
					}
				} catch (Impossible e) {
					throw new RuntimeException("Unification failed unexpectedly.", e);
				}
				SynchronisationRequest.synchronize(instance, channel, tuple);
			}
		});
	}
}

/*
 * Flattens a map from place name to token set into the listing: one entry per token, labelled with
 * its place name, in the map's iteration order.
 */
package de.elririo.agent.viewer.model;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

/**
 * The tokens a decision component's places held when the accessor was made.
 */
public class DcContentAccessorImpl extends ContentAccessorImpl implements DcContentAccessor {

	public DcContentAccessorImpl(DefaultModelManager manager, Map<String, Set> knownPlaces)
			throws RemoteException {
		for (Map.Entry<String, Set> e : knownPlaces.entrySet()) {
			for (Object token : e.getValue()) {
				addObject(e.getKey(), token);
			}
		}
	}
}

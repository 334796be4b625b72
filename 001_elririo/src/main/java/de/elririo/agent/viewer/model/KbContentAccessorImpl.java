/*
 * Snapshots a knowledge base net. For each place, every token becomes a listing entry labelled
 * with the place name, and _places records that token's place at the same index. Edits go straight
 * to the live net's places through NetHelper. The snapshot is never refreshed, so indexes keep
 * pointing at the tokens taken at construction. Text is turned into objects by the converter's
 * parser chain.
 */
package de.elririo.agent.viewer.model;

import de.elririo.agent.viewer.converter.ObjectStringConverter;
import de.elririo.net.NetInstance;
import de.elririo.net.Place;
import de.elririo.net.PlaceInstance;
import de.elririo.unify.Tuple;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The entries of a knowledge base net: the tokens of its places (its
 * aspects), taken when the accessor is made. Changes go to the net's places.
 */
public class KbContentAccessorImpl extends ContentAccessorImpl implements KbContentAccessor {

	private final NetInstance _kbNet;

	/**
	 * One element per token, not per place. A place holding three tokens appears three times,
	 * which keeps index i matched with getObject(i).
	 */
	private final List<PlaceInstance> _places = new ArrayList<PlaceInstance>();

	public KbContentAccessorImpl(NetInstance kbNet) throws RemoteException {
		_kbNet = kbNet;
		for (Object p : kbNet.getNet().places()) {
			PlaceInstance pi = NetHelper.getPlaceInstance(kbNet, ((Place) p).getName());
			for (Object token : NetHelper.getTokens(pi)) {
				addObject(pi.getPlace().getName(), token);
				_places.add(pi);
			}
		}
	}

	/**
	 * The entries, each as the components of its tuple, or as the token alone
	 * if it is no tuple.
	 */
	public List<Vector<Object>> getContent() {
		List<Vector<Object>> result = new ArrayList<Vector<Object>>();
		for (int i = 0; i < _places.size(); i++) {
			Object token = getObject(i);
			// A tuple is spread into its components, so a two-component tuple gives a two-element
			// vector; any other token gives a one-element vector.
			result.add(new Vector<Object>(token instanceof Tuple ? Arrays.asList(((Tuple) token).asArray())
					: Arrays.asList(token)));
		}
		return result;
	}

	public void addEntry(String aspectString, String aspectName) throws MulanModificationException {
		PlaceInstance pi = NetHelper.getPlaceInstance(_kbNet, aspectName);
		if (pi == null) {
			throw new MulanModificationException("The knowledge base has no aspect " + aspectName);
		}
		NetHelper.addToken(pi, parse(aspectString));
	}

	public void removeEntry(int blockID) throws MulanModificationException {
		// place(blockID) is evaluated before getObject, so an index out of range fails with a
		// model exception. A false result from removeToken is turned into an exception naming the
		// index.
		if (!NetHelper.removeToken(place(blockID), getObject(blockID))) {
			throw new MulanModificationException("Entry " + blockID + " is no longer in the knowledge base");
		}
	}

	public void replaceObject(int id, String representation) throws MulanModificationException {
		// Parsing first means unreadable text throws before anything is removed.
		Object replacement = parse(representation);
		removeEntry(id);
		// The new token goes into the same place the old one came from; this snapshot still lists
		// the old object at that index.
		NetHelper.addToken(_places.get(id), replacement);
	}

	private PlaceInstance place(int blockID) throws MulanModificationException {
		// Rejects ids outside the snapshot with a model exception rather than
		// IndexOutOfBoundsException.
		if (blockID < 0 || blockID >= _places.size()) {
			throw new MulanModificationException("No entry " + blockID);
		}
		return _places.get(blockID);
	}

	private static Object parse(String representation) throws MulanModificationException {
		Object o = ObjectStringConverter.getParserChain().parse(representation);
		// The parser chain gives null when no parser accepts the text.
		if (o == null) {
			throw new MulanModificationException("Cannot read " + representation);
		}
		return o;
	}
}

/*
 * Stores entries as two parallel vectors, so index i of keys and values belongs to one pair; add
 * is the only method here that writes, and it appends to both.
 */
package de.elririo.agent.standard;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Keys and values of table entries, kept in two vectors of the same order.
 */
public class PairedVectors implements Iterable<Map.Entry> {

	private final Vector<Object> keys = new Vector<Object>();

	private final Vector<Object> values = new Vector<Object>();

	public void add(Map.Entry entry) {
		keys.add(entry.getKey());
		values.add(entry.getValue());
	}

	public Vector<Object> getValues() {
		return values;
	}

	/**
	 * The pairs in the order they were added.
	 */
	public Iterator<Map.Entry> iterator() {
		// Builds a fresh list of new entries on each call, so the iterator never writes to the
		// vectors and does not see pairs added later.
		List<Map.Entry> pairs = new ArrayList<Map.Entry>();
		for (int i = 0; i < keys.size(); i++)
			pairs.add(new AbstractMap.SimpleEntry<Object, Object>(keys.get(i), values.get(i)));
		return pairs.iterator();
	}

}

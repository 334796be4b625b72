/*
 * Declares positional access for value tuples; GenericVT implements it, and Sl1Parser fills
 * instances through add.
 */
package de.elririo.agent.repr.common;

/**
 * Value tuple <code>(frame value ...)</code> whose values are found by position.
 */
public interface VT extends GenericMutable, Iterable {

	Object get(int index);

	Object put(int index, Object value);

	boolean add(Object value);

	int size();
}

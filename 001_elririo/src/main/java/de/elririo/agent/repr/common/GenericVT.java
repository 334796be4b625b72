/*
 * Stores a frame name and a growable list of positional values, prints them as SL text through
 * SlFormat, and copies them through SlFormat.copy. put pads the list with nulls so any index can
 * be written, while get tolerates indexes past the end. addAll goes through add, so a subclass
 * that overrides add, such as VTSet, also filters bulk inserts.
 */
package de.elririo.agent.repr.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Value tuple <code>(frame value ...)</code>; values are found by position.
 */
public class GenericVT implements VT, Cloneable {

	private final String frame;
	private ArrayList<Object> values = new ArrayList<Object>();

	public GenericVT(String frame) {
		this.frame = frame;
	}

	public String getFrame() {
		return frame;
	}

	/**
	 * Returns the value at the position, null when none is set there.
	 */
	public Object get(int index) {
		// A negative index still reaches ArrayList.get and throws IndexOutOfBoundsException; only
		// indexes at or past the end yield null.
		return index < values.size() ? values.get(index) : null;
	}

	/**
	 * Sets the value at the position, filling the positions before it with null.
	 */
	public Object put(int index, Object value) {
		// Example: on an empty list, put(2, x) adds null three times until the size is 3, then
		// sets position 2, giving [null, null, x] and returning null.
		while (values.size() <= index) {
			values.add(null);
		}
		return values.set(index, value);
	}

	public boolean add(Object value) {
		return values.add(value);
	}

	public boolean addAll(Collection c) {
		boolean changed = false;
		for (Object o : c) {
			// Calls this class's add instead of values.addAll, so an overriding add applies to
			// each element; the result is true if any single add changed the list.
			changed |= add(o);
		}
		return changed;
	}

	public boolean remove(Object value) {
		return values.remove(value);
	}

	public boolean removeAll(Collection c) {
		return values.removeAll(c);
	}

	public boolean contains(Object value) {
		return values.contains(value);
	}

	/**
	 * Returns the first position of the value, -1 when it is not held.
	 */
	public int indexOf(Object value) {
		return values.indexOf(value);
	}

	public int size() {
		return values.size();
	}

	public boolean isEmpty() {
		return values.isEmpty();
	}

	public Iterator iterator() {
		return values.iterator();
	}

	public Object[] toArray() {
		return values.toArray();
	}

	public Stream stream() {
		return values.stream();
	}

	/**
	 * Returns the values as a live list.
	 */
	public List asList() {
		return values;
	}

	public Object deepClone() {
		try {
			// super.clone copies the frame and only the reference to values, so the next line
			// gives the copy its own list.
			GenericVT copy = (GenericVT) super.clone();
			copy.values = new ArrayList<Object>();
			for (Object v : values) {
				// SlFormat.copy deep-copies nested tuples and dates, and shares every other value
				// as the same reference.
				copy.values.add(SlFormat.copy(v));
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Cloning is always deep here, so clone() and deepClone() give the same result.
	 */
	public Object clone() {
		return deepClone();
	}

	/**
	 * Equal when frame and values, in order, are equal.
	 */
	public boolean equals(Object o) {
		return o instanceof GenericVT && frame.equals(((GenericVT) o).frame)
			&& values.equals(((GenericVT) o).values);
	}

	public int hashCode() {
		return frame.hashCode() * 31 + values.hashCode();
	}

	/**
	 * Returns the SL text <code>(frame value ...)</code>.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("(").append(frame);
		for (Object v : values) {
			// Each value follows a space and is written by SlFormat.append. A null left by put's
			// padding prints as the word null, so put(1, x) on an empty tuple of frame p prints (p
			// null x).
			SlFormat.append(sb.append(' '), v);
		}
		return sb.append(')').toString();
	}
}

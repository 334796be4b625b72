/*
 * A GenericVT with frame set that rejects duplicates on add and compares without regard to order.
 */
package de.elririo.agent.repr.common;

/**
 * Values without duplicates and order, <code>(set v1 v2 ...)</code>.
 */
public class VTSet extends GenericVT {

	public static final String FRAME = "set";

	public VTSet() {
		super(FRAME);
	}

	/**
	 * Adds the value unless an equal one is held.
	 */
	public boolean add(Object value) {
		// super.add runs only for a value not yet held, so a duplicate returns false. Each add
		// scans the whole list, so building n values takes quadratic time.
		return !contains(value) && super.add(value);
	}

	/**
	 * Equal when both hold equal values in any order.
	 */
	public boolean equals(Object o) {
		// Equal sizes plus containment in one direction are enough while both lists hold no
		// duplicates, which add keeps true.
		return o instanceof VTSet && size() == ((VTSet) o).size()
			&& asList().containsAll(((VTSet) o).asList());
	}

	public int hashCode() {
		int h = 0;
		for (Object v : this) {
			// A sum of element hashes does not depend on order, which matches equals; null values
			// count as 0.
			h += v == null ? 0 : v.hashCode();
		}
		return h;
	}
}

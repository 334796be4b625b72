/*
 * Names a slot, optionally under a context element, and serves as the hash key for slots in
 * key-value tuples.
 */
package de.elririo.agent.repr.common;

import java.io.Serializable;
import java.util.Objects;

/**
 * A name qualified by a context, e.g. the slot "name" in the context "Settler". Slot keys of a
 * {@link GenericKVT} are pair elements; a context is a pair element without a context.
 */
public class PairElement implements Serializable {

	/**
	 * Null for a top-level name; contexts can nest to any depth.
	 */
	private final PairElement context;
	private final String name;

	public PairElement(String name) {
		this(null, name);
	}

	public PairElement(PairElement context, String name) {
		this.context = context;
		this.name = name;
	}

	/**
	 * Returns the name without its context, as written in SL text.
	 */
	public String getUnqualified() {
		return name;
	}

	public boolean equals(Object o) {
		// name must not be null. Contexts are compared through Objects.equals, so a null context
		// matches only another null context.
		return o instanceof PairElement && name.equals(((PairElement) o).name)
			&& Objects.equals(context, ((PairElement) o).context);
	}

	public int hashCode() {
		// Hashes only the name, which agrees with equals because equal elements have equal names;
		// the same name in different contexts falls into the same bucket.
		return name.hashCode();
	}

	/**
	 * Returns the unqualified name.
	 */
	public String toString() {
		// Two elements that differ only in context print the same text.
		return name;
	}
}

/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.util;

import java.io.Serializable;

/**
 * A primitive value (a Boolean or a Number) as the simulator hands it over.
 */
public class Value implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object value;

	public Value(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public boolean booleanValue() {
		return ((Boolean) value).booleanValue();
	}

	public int intValue() {
		return ((Number) value).intValue();
	}

	public boolean equals(Object o) {
		return o instanceof Value && (value == null ? ((Value) o).value == null : value.equals(((Value) o).value));
	}

	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}

	public String toString() {
		return String.valueOf(value);
	}
}

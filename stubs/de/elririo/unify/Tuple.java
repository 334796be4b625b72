/* Stand-in for the host's simulator: only the members this project calls. */
package de.elririo.unify;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A tuple of fixed arity whose components start unbound.
 */
public class Tuple implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Variable[] components;

	public Tuple(int arity) {
		components = new Variable[arity];
		for (int i = 0; i < arity; i++) {
			components[i] = new Variable();
		}
	}

	public int getArity() {
		return components.length;
	}

	/** The value of a component, or the unbound variable standing for it. */
	public Object getComponent(int i) {
		return components[i].getValue();
	}

	/** Whether every component is bound. */
	public boolean isGround() {
		for (Variable v : components) {
			if (!v.isBound()) {
				return false;
			}
		}
		return true;
	}

	public Object[] asArray() {
		Object[] result = new Object[components.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = getComponent(i);
		}
		return result;
	}

	public String toString() {
		return Arrays.toString(components);
	}
}
